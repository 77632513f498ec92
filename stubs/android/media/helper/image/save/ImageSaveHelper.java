// Stand-in for the maker's image save helper (media.helper.image.save.ImageSaveHelper): mode "1"
// of saveImage saves the picture into external storage / folderName and tells the media store;
// mode "3" of handleBitmap sets it as the wallpaper. Other modes are not called and do nothing.
package media.helper.image.save;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaveHelper {
    private final Activity activity;
    private final String folderName;

    /** shareText belongs to the share modes, which the app does not call. */
    public ImageSaveHelper(Activity activity, String folderName, String shareText) {
        this.activity = activity;
        this.folderName = folderName;
    }

    public void saveImage(Bitmap bitmap, String mode) {
        if (!"1".equals(mode)) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(folder, "IMG_" + time + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "IMG_" + time + "_" + i + ".png");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(activity, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Toast.makeText(activity, "Picture saved to " + folder.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    public void handleBitmap(Bitmap bitmap, String mode) throws IOException {
        if (!"3".equals(mode)) {
            return;
        }
        WallpaperManager.getInstance(activity).setBitmap(bitmap);
        Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
    }
}
