/*
 * Shows the images in the app's folder on external storage as a grid and lets the user select and
 * delete them. onResume starts a FileScanTask, which clears the CreationAdapter's paths, lists the
 * folder in the background, hands each path back on the UI thread and refreshes the grid and empty
 * message at the end. Meanwhile listFolderFiles fills the files array that deletion indexes by
 * adapter position. Each bound tile gets click and long-click listeners built from the adapter,
 * updateSelection toggles one tile and refreshes the count, and the selection toolbar's visibility
 * marks selection mode for the back key. Deletion asks for confirmation unless a stored preference
 * skips it, removes media store rows from the highest selected position down, then relists the
 * folder and leaves selection mode. A banner and an interstitial ad are set up in onCreate, and a
 * loaded interstitial is shown instead of finishing on back.
 */
package run.photo.editor.scenery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.utils.AppConstants;

public class CreationActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    /**
     * Request code passed with the storage permission request in onCreate.
     */
    private static final int PERMISSION_REQUEST_CODE = 777;
    /**
     * Preference key read by confirmDelete; when it holds true the confirmation dialog is skipped
     * and the selection is deleted at once.
     */
    public static final String deleteAlertKey = "delete_image_alert";

    Activity hostActivity;
    private CreationAdapter adapter;
    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout defaultToolbar, selectionToolbar;
    ImageView backButton, backSelectionButton, deleteButton;
    TextView selectedCountText;
    File folder;
    FileScanTask scanTask;
    /**
     * Filled by listFolderFiles; deleteSelectedFiles indexes it with adapter positions, relying on
     * it listing the folder in the same order as the background scan that filled the adapter.
     */
    File[] files;
    String[] filePaths;
    String[] fileNames;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Cleared whenever the selection is cleared; onBackPressed checks the selection toolbar's
     * visibility rather than this flag.
     */
    boolean selectionMode = false;

    /**
     * Updates the selection by toggling the selection state of grid item at position
     *
     * @param position position of the grid item that was clicked
     */
    final void updateSelection(int position) {
        // The toggle comes first so the count below already includes this tap; for example a
        // second selected tile makes the selected_count text show 2.
        adapter.toggleSelected(position);
        String count = getString(R.string.selected_count, adapter.getSelectedCount());
        selectedCountText.setText(count);
    }

    /**
     * Initializes the views
     */
    private void bindViews() {
        // All lookups here need setContentView to have run, so onCreate calls this right after it;
        // the three buttons route their taps to onClick.
        adView = (AdView) findViewById(R.id.adView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyText = (TextView) findViewById(R.id.txtNoImageSaved);
        defaultToolbar = (RelativeLayout) findViewById(R.id.layout_defaulttoolbar);
        selectionToolbar = (RelativeLayout) findViewById(R.id.layout_selectiontoolbar);
        backButton = (ImageView) findViewById(R.id.img_backDT);
        backSelectionButton = (ImageView) findViewById(R.id.img_backST);
        selectedCountText = (TextView) findViewById(R.id.txt_selectedST);
        deleteButton = (ImageView) findViewById(R.id.img_deleteST);
        backButton.setOnClickListener(this);
        backSelectionButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Whether to display an empty message on the screen when there is no image inside the directory
     */
    private void updateEmptyState() {
        // getItemCount() returns the number of paths, so the empty message appears exactly when the
        // adapter holds no paths.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the file inside this directory in background and display them inside the recyclerview
     */
    private void startFileScan() {
        // A fresh task is made each time, since an AsyncTask can run only once. listFolderFiles
        // runs synchronously on the UI thread to refill files for deletion while the task refills
        // the adapter.
        scanTask = new FileScanTask(adapter);
        scanTask.execute();
        listFolderFiles();
    }

    /**
     * Resets the selection back to normal view state
     */
    private void exitSelectionMode() {
        try {
            // Swaps the toolbars back and clears the selection, which rebinds every tile so none
            // stays marked; any exception is only printed.
            selectionMode = false;
            defaultToolbar.setVisibility(View.VISIBLE);
            selectionToolbar.setVisibility(View.GONE);
            adapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows confirmation dialog before deleting the file
     */
    private void confirmDelete() {
        try {
            // With nothing selected a toast appears. Otherwise the stored preference, false by
            // default, decides between showing the dialog and deleting straight away.
            if (adapter.getSelectedCount() != 0) {
                boolean skipDeleteAlert = getBooleanPreference(getApplicationContext(), deleteAlertKey, false);
                if (!skipDeleteAlert) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView titleText = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    TextView messageText = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    titleText.setText(R.string.native_confirmationtitle);
                    messageText.setText(R.string.native_deletemessage);

                    builder.setView(dialogView);
                    // Not cancelable, so the dialog closes only through DELETE or CANCEL, each
                    // handled by a listener that gets this activity.
                    builder.setCancelable(false);
                    builder.setPositiveButton("DELETE", new CreationDialogConfirmListener(this));
                    builder.setNegativeButton("CANCEL", new CreationDialogDismissListener(this));
                    builder.show();
                } else {
                    deleteSelectedFiles();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure while building the dialog or deleting shows the generic error toast.
            Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the interstitial ad
     */
    final void loadInterstitialAd() {
        // Needs interstitialAd to have an ad unit id, which onCreate sets only when the
        // isAdVisible resource is true.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Lists all of the files inside the folder to variables
     */
    private void listFolderFiles() {
        try {
            // Only a directory is listed, and the three arrays keep matching indexes. If folder is
            // null, the exception is printed and the arrays keep their previous contents.
            if (folder.isDirectory()) {
                files = folder.listFiles();
                filePaths = new String[files.length];
                fileNames = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    filePaths[i] = files[i].getAbsolutePath();
                    fileNames[i] = files[i].getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setups grid layout depending on the orientation of the screen
     */
    private void setupGridLayout() {
        Configuration configuration = getResources().getConfiguration();
        GridLayoutManager layoutManager;
        // Portrait gets three columns; landscape or any other orientation gets four.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        } else {
            layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Removes the selected images through the media store and refreshes the grid
     */
    final void deleteSelectedFiles() {
        try {
            // The positions come back in ascending order, so walking from the last one removes
            // higher tiles first and lower positions still point at the same entries. For example,
            // with 1 and 4 selected, 4 goes first, then 1, and removing 4 does not move tile 1.
            List<Integer> positions = adapter.getSelectedPositions();
            int size = positions.size();
            boolean deletedAll = true;
            for (int i = size - 1; i >= 0; i--) {
                int position = positions.get(i);
                // files is not changed during the loop, so indexes into it stay valid until
                // listFolderFiles runs below.
                File file = files[position].getAbsoluteFile();
                if (file.exists()) {
                    // A failed delete keeps the picture in the grid.
                    if (deleteMediaEntry(getApplicationContext().getContentResolver(), file)) {
                        adapter.removePath(position);
                    } else {
                        deletedAll = false;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
                    // The picture is gone, so its tile goes too and the grid keeps matching the
                    // folder; the other selections are still deleted.
                    adapter.removePath(position);
                    deletedAll = false;
                }
            }
            // With one selected image this reads "Delete photo successfully"; with three it reads
            // "Delete photos successfully". It is shown only when every selected image was deleted.
            String message = "Delete photo" + (size > 1 ? "s" : "") + " successfully";
            if (deletedAll) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
            // Relists the folder so files matches the shrunken adapter, then shows the empty
            // message if nothing is left and drops the selection.
            listFolderFiles();
            updateEmptyState();
            exitSelectionMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        // Returns false when there is no active network; a network that is still connecting counts
        // as available.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves it; otherwise the screen shows the ad or finishes.
        if (selectionToolbar.getVisibility() == View.VISIBLE) {
            adapter.clearSelection();
            selectionToolbar.setVisibility(View.GONE);
            defaultToolbar.setVisibility(View.VISIBLE);
            selectionMode = false;
            return;
        }

        // If onCreate did not start a load, or the load has not finished, isLoaded is false and
        // back closes the screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // img_backDT acts like the back key outside selection mode, img_backST like the back key
        // inside it, and img_deleteST starts the delete flow.
        switch (v.getId()) {
            case R.id.img_backDT:
                {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.img_backST:
                {
                    selectionToolbar.setVisibility(View.GONE);
                    defaultToolbar.setVisibility(View.VISIBLE);
                    adapter.clearSelection();
                    selectionMode = false;
                }
                break;
            case R.id.img_deleteST:
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creation);

        //Initialize views
        bindViews();

        //Initialize host activity
        hostActivity = this;

        // Ads
        if (isNetworkAvailable()) {
            // The banner is requested only when a network is available; its listener is attached
            // either way.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new CreationAdLogListener(this));
        // The interstitial object always exists, so onBackPressed and onClick can query it; only
        // with isAdVisible does it get a unit id, a close listener and a first load.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new CreationAdCloseListener(this));
            loadInterstitialAd();
        }

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // The folder sits directly under the external storage root, the same directory
                // FileScanTask lists.
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.folderName);
            } else {
                Toast.makeText(getApplicationContext(), "No SDCARD Found!", Toast.LENGTH_LONG).show();
            }
            boolean success = true;
            // mkdirs returns false on failure, and the folder is then not listed. Without storage
            // the folder is null, and the grid below is still set up.
            if (folder != null && !folder.exists()) {
                success = folder.mkdirs();
            }
            if (success) {
                listFolderFiles();
            }
            // The adapter starts empty; onResume, which follows onCreate, fills it through
            // startFileScan.
            adapter = new CreationAdapter();
            setupGridLayout();
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Storage permissions are checked after the grid is set up; any exception in this
            // block is printed and setup stops where it was.
            checkAndRequestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rescans on every return to the screen, so changes to the folder since the last visit
        // show up.
        startFileScan();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        // apply updates the in-memory values at once, so getBooleanPreference sees the change
        // immediately, while the write to disk happens in the background.
        SharedPreferences.Editor sharedPreferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferenceEditor.putBoolean(key, value);
        sharedPreferenceEditor.apply();
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Removes the media store row for the file. The row may hold either the resolved or the
     * unresolved path, for example /sdcard versus /storage/emulated/0. Returns false when the
     * delete failed.
     */
    public boolean deleteMediaEntry(ContentResolver resolver, File file)  {
        try {
            String canonicalPath;
            try {
                // The canonical path resolves links, so the first delete matches rows stored under
                // the resolved path; if resolving throws, the absolute path is used instead.
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = resolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
            // No row matched, so the unresolved absolute path is tried, but only when it differs,
            // to avoid repeating the same query.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    resolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
                }
            }
            // Returns true whenever no exception occurred, whether or not a row was found.
            return true;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ThumbnailHolder> {
        /**
         * The outer activity, reachable by anything that holds this adapter.
         */
        final CreationActivity activity = CreationActivity.this;
        /**
         * Absolute image paths in grid order; getItemCount is the size of this list.
         */
        List<String> paths = new ArrayList<>();
        /**
         * Holds only selected positions as keys, because unselected ones are deleted rather than
         * set to false, so size() is the selected count.
         */
        private SparseBooleanArray selectedPositions = new SparseBooleanArray();

        /**
         * Binds the thumbnail and selection state for the given position
         */
        @Override
        public void onBindViewHolder(final ThumbnailHolder holder, int position) {
            // The activated state mirrors the selection for this position, so a rebound tile shows
            // whether it is selected.
            holder.itemView.setActivated(selectedPositions.get(position, false));
            File imgPath = new File(paths.get(position));
            String finalPath = imgPath.getAbsolutePath();
            Glide.with(getApplicationContext()).load("file://" + finalPath)
                    .centerCrop().dontAnimate()
                    .placeholder(R.drawable.preview_creation).into(holder.thumbnail);
            // New listeners are created on every bind and get this adapter and the holder.
            holder.itemView.setOnClickListener(new GridItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new GridItemLongClickListener(this));
        }

        /**
         * Clears all paths inside the adapter
         */
        void clearPaths() {
            // FileScanTask calls this before its scan without notifying; the grid is refreshed
            // when the scan ends.
            paths.clear();
        }

        /**
         * Removes a specific path from the adapter
         */
        public void removePath(int position) {
            // Later paths shift down by one; selection keys are not shifted, and
            // deleteSelectedFiles clears the whole selection once its loop ends.
            paths.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Toggles selection for a specific adapter position
         */
        public void toggleSelected(int position) {
            // notifyItemChanged below rebinds just this tile, so its activated state follows the
            // new value.
            if (selectedPositions.get(position, false)) {
                selectedPositions.delete(position);
            } else {
                selectedPositions.put(position, true);
            }
            notifyItemChanged(position);
        }

        /**
         * Adds all selected positions to list
         */
        public List<Integer> getSelectedPositions() {
            // keyAt walks the keys in ascending order, so the list is sorted; deleteSelectedFiles
            // depends on that.
            List<Integer> items = new ArrayList<>(selectedPositions.size());
            for (int i = 0; i < selectedPositions.size(); ++i) {
                items.add(selectedPositions.keyAt(i));
            }
            return items;
        }

        /**
         * Initializes and inflates the creation item into the view holder
         */
        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.creation_row, parent, false);
            return new ThumbnailHolder(itemView);
        }

        /**
         * Clears all selected positions in the list
         */
        public void clearSelection() {
            selectedPositions.clear();
            // Rebinds every tile so that none is left showing an activated state.
            notifyDataSetChanged();
        }

        /**
         * Gets the size of currently selected positions
         */
        public int getSelectedCount() {
            return selectedPositions.size();
        }

        /**
         * Adds a string path into the list
         */
        void addPath(String path) {
            // No notify here; FileScanTask notifies once in onPostExecute after all paths are
            // added.
            paths.add(path);
        }

        /**
         * Gets the size of the paths list
         */
        @Override
        public int getItemCount() {
            return paths.size();
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            /**
             * ViewHolder constructor, initializes the views inside this item
             *
             * @param view the inflated layout
             */
            public ThumbnailHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.img_rowgallery);
            }
        }
    }

    /**
     * A task implementation for listing all files in background.
     */
    public class FileScanTask extends AsyncTask<Void, String, Void> {
        CreationAdapter adapter;
        /**
         * Set in onPreExecute on the UI thread before doInBackground reads it.
         */
        File folder;

        public FileScanTask(CreationAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null result, such as for a missing folder, publishes nothing, so the adapter stays
            // empty after onPreExecute cleared it.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    publishProgress(file.getAbsolutePath());
                    // Checked after each path, so a cancelled task stops before publishing the
                    // rest.
                    if (isCancelled()) {
                        return null;
                    }
                }
                return null;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Built from the storage root, like the activity's folder field, so both list the same
            // directory.
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + AppConstants.folderName + "/";
            this.folder = new File(folderPath);
            // Clearing on the UI thread before the background listing keeps a rescan from
            // appending duplicates.
            adapter.clearPaths();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the UI thread, so the list the RecyclerView reads is changed only there.
            adapter.addPath(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            // One full refresh after all paths are in, then the empty message is updated from the
            // final count.
            adapter.notifyDataSetChanged();
            updateEmptyState();
            super.onPostExecute(result);
        }
    }
}
