/*
 * Home screen that takes a photo from the camera or gallery, sends it to cropping and opens
 * EditActivity with the result. Camera and gallery taps first request permissions with codes 100
 * and 200. onPermissionsGranted then launches the matching intent with request code 0 or 1, and
 * onActivityResult passes a successful pick to startCrop and handles code 203 from the crop.
 * onCreate starts AdsGridLoader, whose listener method onAdsLoaded fills the home grid. It also
 * posts a version check to a server address taken from LoadMakSekure. Back and the exit image both
 * open a dialog that can list exitAppsList and confirm finishing.
 */
package run.photo.editor.scenery.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.android.gms.ads.MobileAds;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AdsGridLoader;
import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AppController;
import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import run.photo.editor.scenery.MitUtils.LoadMakSekure;
import run.photo.editor.scenery.MitUtils.UnderlineTextView;
import run.photo.editor.scenery.R;
import run.photo.editor.scenery.utils.AppConstants;
import run.photo.editor.scenery.utils.ConnectivityReceiver;

public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener, AdsGridLoader.AdsGridListener {

    GridView adsGrid;
    ImageView cameraButton, galleryButton, creationButton, settingsButton, shareButton, hotAppButton, privacyPolicyButton, exitButton;
    UnderlineTextView privacyText;
    LinearLayout adsTextLayout;
    AdsGridLoader adsGridService;
    /**
     * Set to this in onCreate; the dialogs and the listener classes in this package reach the
     * activity through this field.
     */
    Activity activity;
    /**
     * MediaStore entry created before launching the camera. The camera writes the photo into it,
     * and onActivityResult reads it under request code 0. It is saved with instance state and
     * restored in onCreate.
     */
    private Uri cameraImageUri;
    static final int reminderIntervalDays = 7;
    private LoadMakSekure adsLoader;
    boolean adsEnabled;
    Boolean adsLoaded;
    /**
     * Static, so it is shared across instances; RemindLaterListener reads and sets it, and zero
     * means no reminder time has been recorded in this process.
     */
    static long firstLaunchTime;
    /**
     * Replaced in onCreate by the base address from LoadMakSekure; checkVersion appends the
     * endpoint name, so it must be set before that call.
     */
    private String serverUrl = "";

    /**
     * Passes the Uri as a string extra under "FINAL_URI", and EditActivity must read the same key.
     */
    private void openEditor(Uri imageUri) {
        Intent editIntent = new Intent(getApplicationContext(), EditActivity.class);
        editIntent.putExtra("FINAL_URI", imageUri.toString());
        startActivity(editIntent);
    }

    /**
     * Creates an image entry with only a title and description and returns its content Uri for the
     * camera to fill; ContentResolver.insert may return null.
     */
    private Uri insertCameraImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void bindViews() {
        cameraButton = findViewById(R.id.btn_cameraCS);
        galleryButton = findViewById(R.id.btn_galleryCS);
        creationButton = findViewById(R.id.btn_mycreationCS);
        settingsButton = findViewById(R.id.btn_settingsCS);
        privacyPolicyButton = findViewById(R.id.img_pri_policy);
        hotAppButton = findViewById(R.id.img_hotApp);
        shareButton = findViewById(R.id.img_share);
        exitButton = findViewById(R.id.img_exit);
        adsGrid = findViewById(R.id.ads_gridview);
        adsTextLayout = findViewById(R.id.layout_adstext);

        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        privacyPolicyButton.setOnClickListener(this);
        hotAppButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a front
     * camera gets the toast instead.
     */
    private boolean hasCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA))
            return true;
        else
            return false;
    }

    /**
     * Request code 0 routes the result to the camera branch of onActivityResult. Without a camera,
     * only a toast is shown and no MediaStore entry is made.
     */
    private void launchCamera() {
        try {
            if (hasCamera()) {
                // The entry must exist before the intent is built so that EXTRA_OUTPUT has a
                // target. The Uri is kept in the field because the result intent is not used to
                // find the photo.
                cameraImageUri = insertCameraImageUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 0);
            } else
                Toast.makeText(this, "Sorry! Your device doesn't support Camera.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1; the chosen image's Uri comes back as the result intent's data.
     */
    private void launchGallery() {
        try {
            Intent in = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            in.setType("image/*");
            startActivityForResult(in, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 100 comes from requestCameraAndStoragePermissions and 200 from
     * requestStoragePermissions; any other code is ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case 100:
                launchCamera();
                break;
            case 200:
                launchGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void requestCameraAndStoragePermissions() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkAndRequestPermissions(permissions, 100);
    }

    @Override
    public void requestStoragePermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkAndRequestPermissions(permissions, 200);
    }

    /**
     * Posts package name and version code as a form to serverUrl plus "check_version_code" through
     * the app-wide Volley queue. SettingsResponseListener gets the reply and AdsErrorListener logs
     * failures. Exceptions while building or queueing are only printed.
     */
    public void checkVersion() {
        try {
            String url = this.serverUrl + "check_version_code";
            VersionCheckRequest request = new VersionCheckRequest(this, Request.Method.POST, url, new SettingsResponseListener(this), new AdsErrorListener(this));
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a dialog from layout_onbackdialog that is neither cancelable nor closed by outside
     * taps, so only its two images close it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = LayoutInflater.from(activity).inflate(R.layout.layout_onbackdialog, null);
        ImageView cancel = myView.findViewById(R.id.btn_no_backadsdialog);
        ImageView ok = myView.findViewById(R.id.btn_yes_backadsdialog);
        LinearLayout adsLayout = myView.findViewById(R.id.layout_bdadstext);
        // A local grid from the dialog's own layout, separate from the home screen's adsGrid
        // field.
        GridView adsGrid = myView.findViewById(R.id.ads_gridview);
        UnderlineTextView privacy = myView.findViewById(R.id.privacy);

        privacy.setOnClickListener(new DialogPrivacyListener(this));

        dialog.setContentView(myView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Applied after show, this forces the dialog to full screen width with height fitted to
        // its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The grid and its caption stay as the layout sets them unless the device is connected and
        // exitAppsList has entries.
        if (ConnectivityReceiver.isConnected()) {
            if (this.adsGridService.exitAppsList.size() != 0) {
                adsGrid.setVisibility(View.VISIBLE);
                adsLayout.setVisibility(View.VISIBLE);
                adsGrid.setAdapter(new AdsGridAdapter(this.activity, R.layout.ads_griditem, this.adsGridService.exitAppsList));
                adsGrid.setOnItemClickListener(new DialogAdItemClickListener(this));
            }
        }
        // Cancel only dismisses; OK dismisses and then finishes the activity.
        cancel.setOnClickListener(new DialogDismissListener(this, dialog));
        ok.setOnClickListener(new ExitConfirmListener(this, dialog));
    }

    /**
     * Each block tests its own request code instead of forming an else chain. Only successful
     * results are cropped, and crop failures with code 204 show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {
                    startCrop(cameraImageUri);
                } else {
                    com.standlib.imagetasklib.bitmaputils.h.a(getApplicationContext(), cameraImageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    // A null data intent throws here; the exception is caught and only printed, so
                    // nothing is cropped.
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // 203: crop request, 204: crop error result
        if (requestCode == 203) {
            CropImageView.a_2 result = CropImage.a(data);

            // On success the editor is opened; any exception while doing so is only printed.
            if (resultCode == RESULT_OK) {
                try {
                    openEditor(result.g());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Back never finishes this screen directly; only the exit dialog's OK does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Camera and gallery taps only request permissions; the launch itself happens in
        // onPermissionsGranted once the grant arrives.
        int id = v.getId();
        if (id == R.id.btn_cameraCS)
            requestCameraAndStoragePermissions();
        else if (id == R.id.btn_galleryCS)
            requestStoragePermissions();
        else if (id == R.id.btn_mycreationCS)
            startActivity(new Intent(getApplicationContext(), CreationActivity.class));
        else if (id == R.id.btn_settingsCS)
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        else if (id == R.id.img_hotApp)
            startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
        else if (id == R.id.img_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.img_exit)
            showExitDialog();
        else if (id == R.id.img_pri_policy) {
            // When offline, the privacy image does nothing at all, while the privacy text goes
            // through AppStoreLauncher instead.
            if (ConnectivityReceiver.isConnected()) {
                String privacyUrl = getString(R.string.privacy_url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
                startActivity(browserIntent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for the camera's result, which may reach a recreated activity.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restores the camera target before any result can arrive, since the activity may have
        // been recreated while the camera was open.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }

        MobileAds.initialize(this, getString(R.string.APP_ID));	// Initialize the Google Mobile Ads SDK.
        // Assigned before bindViews and AdsGridLoader, because the loader and later listeners use
        // this field.
        activity = this;
        bindViews();
        adsGridService = new AdsGridLoader(activity);

        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new PrivacyLinkListener(this));

        // serverUrl is filled here and only then read by checkVersion, so these three lines must
        // stay in this order.
        adsLoader = new LoadMakSekure(activity);
        this.serverUrl = adsLoader.MitAdsService();
        checkVersion();
    }

    private void startCrop(Uri imageUri) {
        CropImage.a(imageUri)
                .a(CropImageView.c_2.ON)
                .e(false)
                .d(true)
                .a(1, 1)
                .a(this);
    }

    /**
     * Does nothing when homeAppsList is empty, so the grid and caption keep the visibility the
     * layout gives them. AdItemClickListener indexes the same list.
     */
    @Override
    public void onAdsLoaded() {
        if (adsGridService.homeAppsList.size() != 0) {
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsGridService.homeAppsList);
            adsGrid.setAdapter(adapter);
            adsGrid.setOnItemClickListener(new AdItemClickListener(this));
        }
    }

    /**
     * Static because it is called with any Activity.
     */
    public static void showUpdateDialog(Activity activity) {
        // "Update" clears the remind flag and opens the store page. "Remind Me Later" records a
        // first reminder time once. The dialog is cancelable, so back closes it without either
        // action.
        AlertDialog updateDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new UpdateClickListener(activity))
                .setNegativeButton("Remind Me Later", new RemindLaterListener()).create();
        updateDialog.setCancelable(true);
        updateDialog.show();
    }


}
