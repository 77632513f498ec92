/*
 * Shows the images saved by the app one per page in a full-screen pager, with share and delete
 * buttons and banner and interstitial ads. onCreate reads the start position and a path array from
 * the launching intent and lists the app's folder on external storage into the static files array.
 * It then builds a pager adapter whose page count is files.length and whose pages load entries of
 * filePaths. A delete removes the image's media store row, then rebuilds both static arrays
 * without the current index and recreates every page; the activity finishes when no page is left.
 * Back, by key or button, shows a loaded interstitial instead of finishing.
 */
package run.photo.editor.scenery.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CreationViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starting page read from the intent; it indexes files both for currentFile and for the
     * pager's first page.
     */
    private static int position;
    /**
     * Folder listing shared with the adapter: removePage replaces it, and getCount and
     * updateCounter read its length.
     */
    static File[] files;
    /**
     * Paths handed to each page fragment; removePage keeps it index-aligned with files.
     */
    static String[] filePaths;
    ViewPager viewPager;
    CreationPagerAdapter pagerAdapter;
    TextView countLabel;
    File currentFile;
    ImageView backButton, shareButton, deleteButton;
    String[] fileLabels;
    /**
     * Bundle key under which the current page is saved and read back.
     */
    String pageKey = "pageno";
    int restoredPage, size;
    Activity activity;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    String[] fileNames;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creationview);

        bindViews();

        activity = this;

        // The banner request is sent only when a network is connected or connecting.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }

        bannerAd.setAdListener(new CreationViewAdLogListener(this));

        interstitialAd = new InterstitialAd(this);

        // When the flag is false the interstitial gets no unit id or listener, and no load is
        // started here.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new CreationViewAdCloseListener(this));
            loadInterstitialAd();
        }

        Intent intent = getIntent();
        if (intent != null) {

            position = intent.getExtras().getInt("position");
            filePaths = intent.getStringArrayExtra("filepath");
            size = intent.getIntExtra("size", 0);
        }

        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(CreationViewActivity.this, "No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                // Skipped when storage is not mounted, so currentFile stays unset in that case.
                currentFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.folderName);
            }
            // mkdirs creates the folder when it is missing; listing happens only if the path ends
            // up a directory.
            if ((currentFile.exists() || currentFile.mkdirs()) && currentFile.isDirectory()) {
                files = currentFile.listFiles();
                fileNames = new String[files.length];
                fileLabels = new String[files.length];
                // currentFile is repointed from the folder to the file at the starting position.
                currentFile = files[position].getAbsoluteFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Built after files is filled, because getCount reads files.length.
            pagerAdapter = new CreationPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Set before updateCounter so the label matches; position 2 with 5 files shows "3/5".
            viewPager.setCurrentItem(position);
            updateCounter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new CreationViewPageChangeListener(this));
    }

    private void bindViews() {
        bannerAd = (AdView) findViewById(R.id.adView);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        countLabel = (TextView) findViewById(R.id.lbl_count);
        backButton = (ImageView) findViewById(R.id.img_backfullgallery);
        shareButton = (ImageView) findViewById(R.id.btn_sharefullgallery);
        deleteButton = (ImageView) findViewById(R.id.btn_deletefullgallery);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    final void loadInterstitialAd() {

        // Builds a request that also registers a test device id string.
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    final void updateCounter() {
        // One-based page over the current count, e.g. item 0 of 4 files gives "1/4"; after a
        // delete the count is the shrunk array's length.
        String label = (viewPager.getCurrentItem() + 1) + "/" + files.length;
        countLabel.setText(label);
    }

    final void deleteCurrentPhoto() {
        try {
            // The file is taken before removePage, which rebuilds files and shifts every later
            // index down by one.
            File lockedThumb = files[viewPager.getCurrentItem()];

            File lockedPhotoFile = lockedThumb.getAbsoluteFile();

            if (lockedPhotoFile.exists()) {
                ContentResolver resolver = this.getContentResolver();

                deleteMediaEntry(resolver, lockedPhotoFile);

                int currentPageIndex = viewPager.getCurrentItem();
                pagerAdapter.removePage(currentPageIndex);
                // Cancels the previous toast so repeated deletes do not queue messages.
                if (toast != null) {

                    toast.cancel();
                }

                toast = Toast.makeText(getApplicationContext(), "Delete photo successfully", Toast.LENGTH_SHORT);
                toast.show();
                // A count of zero means the last image was removed, so the activity closes instead
                // of showing an empty pager.
                if (pagerAdapter.getCount() != 0) {
                    updateCounter();
                } else {
                    this.finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sharePhoto() {
        try {
            File lockedThumb = files[viewPager.getCurrentItem()];


            File lockedPhotoFile = lockedThumb.getAbsoluteFile();

            if (lockedPhotoFile.exists()) {


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                // The file is shared as a content URI from the app's FileProvider authority, not
                // as a raw file path.
                Uri uri = FileProvider.getUriForFile(this, "run.photo.editor.scenery.provider", lockedPhotoFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share photo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A missing file ends the activity after the message.
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown instead of finishing; the activity stays open here.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deletefullgallery:
                boolean isNeverWantToShow = CreationActivity.getBooleanPreference(getApplicationContext(), "delete_image_alert", false);//get boolean preference value to check if ask alert dialog or not
                if (isNeverWantToShow) {
                    deleteCurrentPhoto();
                } else {
                    // Confirmation dialog built from a custom layout; its checkbox is hidden and
                    // the title, message and checkbox share one layout params object with a 35
                    // pixel left margin.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreationViewActivity.this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(CreationViewActivity.this);
                    View deletePhotoView = inflater.inflate(R.layout.native_dialoglayout, null);
                    final CheckBox doNotShowAgain = (CheckBox) deletePhotoView.findViewById(R.id.chk_deletecreation);
                    final TextView friendlyDisclaimer = (TextView) deletePhotoView.findViewById(R.id.txt_titleAlert);
                    TextView nativeMessage = (TextView) deletePhotoView.findViewById(R.id.txt_titleMessage);
                    friendlyDisclaimer.setText(R.string.native_confirmationtitle);
                    nativeMessage.setText(R.string.native_deletemessage);
                    doNotShowAgain.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 35;
                    layoutParams.topMargin = 2;
                    layoutParams.bottomMargin = 2;
                    friendlyDisclaimer.setLayoutParams(layoutParams);
                    nativeMessage.setLayoutParams(layoutParams);
                    doNotShowAgain.setLayoutParams(layoutParams);
                    builder.setView(deletePhotoView);
                    // Not cancelable, so the dialog closes only through one of its two buttons,
                    // whose listeners receive this activity.
                    builder.setCancelable(false);
                    builder.setPositiveButton("DELETE", new CreationViewDialogConfirmListener(this));
                    builder.setNegativeButton("CANCEL", new CreationViewDialogDismissListener(this));
                    builder.show();
                }
                break;
            case R.id.img_backfullgallery:
                // Same choice as onBackPressed: show a loaded interstitial, otherwise finish.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_sharefullgallery:
                sharePhoto();
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Defaults to page 0 when the key is absent.
            restoredPage = savedInstanceState.getInt(pageKey, 0);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // viewPager may be null here, in which case no page is saved.
        if (viewPager != null) {
            // Saves the current page under pageKey before the superclass writes its own state.
            int currentPage = viewPager.getCurrentItem();
            outState.putInt(pageKey, currentPage);
        }
        super.onSaveInstanceState(outState);
    }


    // Removes the file's media store row; falls back to the absolute path when the canonical one matched nothing
    public void deleteMediaEntry(ContentResolver resolver, File file) {
        try {
            // Resolving the canonical path can throw IOException, which is caught below and skips
            // both deletes.
            String filePath = file.getCanonicalPath();
            Uri uri = Files.getContentUri("external");
            // delete returns the number of rows removed; zero means the canonical path matched no
            // row.
            if (resolver.delete(uri, Media.DATA + "=?", new String[]{filePath}) == 0) {
                String absPath = file.getAbsolutePath();
                // The second delete runs only when the absolute path differs, for example when the
                // storage path goes through a symbolic link.
                if (!absPath.equals(filePath))
                    resolver.delete(uri, Media.DATA + "=?", new String[]{absPath});
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One pager page: its arguments carry a page index and the whole path array, onCreate reads
     * both back, and onCreateView loads the indexed path into imgRow through Glide with a listener
     * given this fragment.
     */
    public static class Fragment_comman extends Fragment {
        public static final String FILE_PATH_KEY = "FILE_PATH";
        public static final String ARG_PAGE_KEY = "ARG_PAGE";
        ImageView previewView;
        String[] imagePaths;
        private int pageIndex;

        /**
         * The full array is stored rather than one path; the entry is picked by the index in
         * onCreateView.
         */
        public static Fragment_comman newInstance(int page, String[] imagePaths) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE_KEY, page);
            args.putStringArray(FILE_PATH_KEY, imagePaths);
            Fragment_comman fragment = new Fragment_comman();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pageIndex = getArguments().getInt(ARG_PAGE_KEY);
            imagePaths = getArguments().getStringArray(FILE_PATH_KEY);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.creationview_fragment, container, false);
            ImageView imgRow = (ImageView) view.findViewById(R.id.imgRow);

            previewView = (ImageView) view.findViewById(R.id.imgPreview);
            try {
                // An index beyond the array throws, is caught below, and the page view is returned
                // without an image.
                if (imagePaths != null) {
                    Glide.with(getActivity()).load(imagePaths[pageIndex]).dontAnimate().listener(new CreationViewImageLoadListener(this)).into(imgRow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Non-static inner class that reads the outer class's static files and filePaths arrays.
     */
    public class CreationPagerAdapter extends FragmentStatePagerAdapter {

        public CreationPagerAdapter(FragmentManager fm) {
            super(fm);

        }


        /**
         * Copies every index except pageIndex into new lists, e.g. removing 1 from four entries
         * keeps 0, 2 and 3, which become 0, 1 and 2.
         */
        public void removePage(int pageIndex) {
            try {
                List<File> filesOT = new ArrayList<>();

                List<String> filePathOT = new ArrayList<>();

                int count = 0;
                while (count < (files.length)) {
                    if (pageIndex != count) {


                        File file = files[count];
                        filesOT.add(file);

                        // Reads filePaths at the same index as files, so filePaths needs at least
                        // files.length entries; otherwise the exception is caught and both arrays
                        // stay unchanged.
                        String filePath = filePaths[count];
                        filePathOT.add(filePath);
                    }
                    count++;
                }//end while loop
                files = filesOT.toArray(new File[filesOT.size()]);
                filePaths = filePathOT.toArray(new String[filePathOT.size()]);
                // With getItemPosition returning POSITION_NONE, this rebuilds each page so its
                // fragment gets the shifted index.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Forces every page to be recreated after the data set changes
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each new fragment receives the current filePaths, so pages built after a delete see
            // the shortened array.
            return Fragment_comman.newInstance(position, filePaths);
        }

        @Override
        public int getCount() {

            // The page count follows the files array, not filePaths.
            return files.length;
        }
    }
}
