/*
 * Shows the finished picture held in ShapeStore.finalBitmap and lets the user save it, share it or
 * set it as wallpaper. onCreate binds the views and copies the shared bitmap into currentBitmap.
 * It loads a banner ad only when a network is up, and it builds an ImageSaveHelper. Save and
 * wallpaper taps each open a confirm dialog whose buttons are handled by separate listener
 * classes. Share writes a PNG to app storage and hands a FileProvider Uri to a chooser. When the
 * storage request with code 200 is granted, onPermissionsGranted saves currentBitmap.
 */
package run.photo.editor.scenery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.helper.image.save.ImageSaveHelper;
import run.photo.editor.scenery.R;
import run.photo.editor.scenery.utils.AppConstants;
import run.photo.editor.scenery.utils.ShapeStore;

public class FinalActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    LinearLayout saveButton, shareButton, wallpaperButton;
    ImageView nextImage;
    /**
     * Taken from ShapeStore.finalBitmap once in onCreate; save and share both read this field, and
     * it may be null if nothing was stored.
     */
    Bitmap currentBitmap;
    ImageSaveHelper imageSaveHelper;
    Activity activity;
    RelativeLayout imageContainer;
    AdView adView;

    /**
     * Must run after setContentView, because findViewById searches the inflated activity_final
     * layout. This activity handles clicks on all three buttons, and onClick tells them apart by
     * view id.
     */
    private void bindViews() {
        adView = findViewById(R.id.adView);
        imageContainer = findViewById(R.id.rel_img);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        wallpaperButton = findViewById(R.id.btn_setWall);
        nextImage = findViewById(R.id.img_next);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
    }

    /**
     * When ShapeStore.finalBitmap is null, the ImageView keeps whatever the layout gave it.
     */
    private void showImage() {
        try {
            if (ShapeStore.finalBitmap != null)
                nextImage.setImageBitmap(ShapeStore.finalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap into the app's external Pictures directory and returns a content Uri that
     * other apps can be granted read access to. It returns null if creating or writing the file
     * throws IOException, and the share branch turns that null into a toast.
     */
    public Uri createShareUri(Bitmap imgbitmp) {
        Uri cameraImageUri = null;
        try {
            // The current time in milliseconds goes into the name, so each share makes a new file
            // instead of overwriting the last one.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by compress.
            imgbitmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared for this app; otherwise
            // getUriForFile throws IllegalArgumentException, which this IOException catch does not
            // handle.
            cameraImageUri = FileProvider.getUriForFile(FinalActivity.this, "run.photo.editor.scenery.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cameraImageUri;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only code 200 is acted on, the code requestStoragePermission passes. The "1" argument
        // goes to ImageSaveHelper as it stands.
        if (requestCode == 200)
            imageSaveHelper.saveImage(currentBitmap, "1");
    }

    /**
     * An absent active network, where getActiveNetworkInfo returns null, counts as offline; a
     * network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /**
     * Asks for write and read storage together under code 200, so the grant callback can tell this
     * request apart.
     */
    public void requestStoragePermission() {
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        checkAndRequestPermissions(permissions, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Picks the action by view id among the three buttons bound in bindViews. Save and wallpaper
     * build the same confirm dialog from native_dialoglayout, changing only the message text and
     * the button listeners.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_save) {
            AlertDialog.Builder dialogaltbox_builder = new AlertDialog.Builder(FinalActivity.this,
                    R.style.AlertNativeStyle);
            LayoutInflater inflater = LayoutInflater.from(FinalActivity.this);
            View dialogview = inflater.inflate(R.layout.native_dialoglayout, null);
            CheckBox checkBox = dialogview.findViewById(R.id.chk_deletecreation);
            TextView alertTitle = dialogview.findViewById(R.id.txt_titleAlert);
            TextView alertMsg = dialogview.findViewById(R.id.txt_titleMessage);

            alertTitle.setText(R.string.native_confirmationtitle);
            alertMsg.setText(R.string.native_savemessage);
            // The layout's checkbox plays no part in this confirmation, so it is hidden.
            checkBox.setVisibility(View.GONE);

            // Title and message share one LayoutParams: full width, content height, 35 px left
            // margin and 2 px above and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 35;
            params.topMargin = 2;
            params.bottomMargin = 2;
            alertTitle.setLayoutParams(params);
            alertMsg.setLayoutParams(params);

            dialogaltbox_builder.setView(dialogview);
            // Not cancelable, so back presses and outside taps leave it open; only SAVE or CANCEL
            // closes it.
            dialogaltbox_builder.setCancelable(false);
            dialogaltbox_builder.setPositiveButton("SAVE", new FinalActivityYesListener(this));
            dialogaltbox_builder.setNegativeButton("CANCEL", new FinalActivityNoListener(this));
            dialogaltbox_builder.show();

        } else if (viewId == R.id.btn_setWall) {
            AlertDialog.Builder dialogaltbox_builder = new AlertDialog.Builder(FinalActivity.this,
                    R.style.AlertNativeStyle);
            LayoutInflater inflater = LayoutInflater.from(FinalActivity.this);
            View dialogview = inflater.inflate(R.layout.native_dialoglayout, null);
            CheckBox checkBox = dialogview.findViewById(R.id.chk_deletecreation);
            TextView alertTitle = dialogview.findViewById(R.id.txt_titleAlert);
            TextView alertMsg = dialogview.findViewById(R.id.txt_titleMessage);

            alertTitle.setText(R.string.native_confirmationtitle);
            alertMsg.setText(R.string.native_wallpapermessage);
            checkBox.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 35;
            params.topMargin = 2;
            params.bottomMargin = 2;
            alertTitle.setLayoutParams(params);
            alertMsg.setLayoutParams(params);

            checkBox.setLayoutParams(params);

            dialogaltbox_builder.setView(dialogview);
            dialogaltbox_builder.setCancelable(false);
            // SET goes to FinalDialogListener, and CANCEL goes to DismissDialogListener, which
            // only dismisses.
            dialogaltbox_builder.setPositiveButton("SET", new FinalDialogListener(this));
            dialogaltbox_builder.setNegativeButton("CANCEL", new DismissDialogListener(this));
            dialogaltbox_builder.show();

        } else if (viewId == R.id.btn_share) {
            // A null Uri means there is no picture or the file could not be written, which leads to
            // the toast below.
            Uri imageUri = currentBitmap != null ? createShareUri(currentBitmap) : null;
            if (imageUri != null) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_SEND);

                // The share text rides along with the image, so receivers that accept both get a
                // caption.
                intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                intent.setType("image/*");

                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        bindViews();
        activity = this;
        // Read once here, so later changes to ShapeStore.finalBitmap are not seen by save or share
        // in this instance.
        currentBitmap = ShapeStore.finalBitmap;
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // The ad listener is attached whether or not a request was sent.
        adView.setAdListener(new AdLogListener(this));

        // ImageSaveHelper gets the folder name and share text from AppConstants.
        imageSaveHelper = new ImageSaveHelper(this, AppConstants.folderName, AppConstants.shareText);

        try {
            showImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
