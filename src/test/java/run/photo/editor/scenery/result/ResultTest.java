/*
 * Robolectric tests of the result screen reached from the editor. result() writes a 300 by 300 red
 * photo to the cache and starts EditActivity with its file Uri as FINAL_URI. It then presses
 * confirm, accepts the dialog and follows to the FinalActivity started, after which
 * ShapeStore.finalBitmap holds the merged picture every check compares with. The tests press SAVE,
 * SET and share, then inspect the app folder, the wallpaper the Wallpapers shadow recorded, the
 * permission request, the toast and the chooser intent. reset clears the static state these checks
 * read and reuses CreationsTest.host for mounted storage and the media provider.
 */
package run.photo.editor.scenery.result;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.activity.FinalActivity;
import run.photo.editor.scenery.utils.ShapeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ResultTest.Wallpapers.class)
public class ResultTest {
    /**
     * Both storage permissions, in the order they are passed to onRequestPermissionsResult below,
     * so each entry of a grant array lines up with its name.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The host's wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow needs
     * WallpaperDescription, which SDK 35 lacks.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static so the test can read what was set; reset clears it, so a test that never sets a
         * wallpaper sees null.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Before
    public void reset() {
        // ShapeStore's fields are static and can outlive a test, so the shapes and the merged
        // picture are cleared before each test.
        ShapeStore.shapeItems.clear();
        ShapeStore.finalBitmap = null;
        Wallpapers.wallpaper = null;
        // Mounted storage and the "media" provider are needed for saving and for the creations
        // grid.
        CreationsTest.host();
    }

    /** The result screen as the editor's confirm reaches it, from a cropped red photo. */
    private FinalActivity result() throws Exception {
        File photo = TestSupport.writePicture(new File(TestSupport.app().getCacheDir(), "crop.png"), 300, 300, Color.RED);
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("FINAL_URI", Uri.fromFile(photo).toString());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Confirm shows a dialog, and its positive button leads on to the result screen.
        edit.findViewById(R.id.btn_confirmNAVMENU).performClick();
        CreationsTest.press(DialogInterface.BUTTON_POSITIVE);
        return TestSupport.next(edit, FinalActivity.class).get();
    }

    static Bitmap read(InputStream in) throws Exception {
        // The try closes the stream the caller opened; decodeStream returns null when the bytes
        // are not an image.
        try (InputStream stream = in) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    // F1: the merged picture, the red photo in the middle, is what the result screen shows.
    @Test
    public void showsMergedPicture() throws Exception {
        ImageView image = result().findViewById(R.id.img_next);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The screen shows exactly the merged bitmap, pixel for pixel.
        assertTrue(shown.sameAs(ShapeStore.finalBitmap));
        // The photo sits in the middle of the merged picture, so its centre pixel is the photo's
        // red.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    // F2: SAVE with the storage permission writes the picture into the app folder.
    @Test
    public void saveWritesPictureIntoAppFolder() throws Exception {
        // With the permission granted beforehand, SAVE needs no request and writes once its dialog
        // is accepted.
        shadowOf(TestSupport.app()).grantPermissions(STORAGE);
        result().findViewById(R.id.btn_save).performClick();
        CreationsTest.press(DialogInterface.BUTTON_POSITIVE);
        File[] saved = CreationsTest.folder().listFiles();
        assertEquals(1, saved.length);
        // The one file written decodes to the merged picture.
        assertTrue(read(new FileInputStream(saved[0])).sameAs(ShapeStore.finalBitmap));
    }

    // Save: SAVE asks for the permission; a denial writes nothing, a grant writes the picture,
    // and My creations, opened from the home screen, lists it.
    @Test
    public void saveWaitsForPermissionAndCreationsListsIt() throws Exception {
        FinalActivity activity = result();
        activity.findViewById(R.id.btn_save).performClick();
        CreationsTest.press(DialogInterface.BUTTON_POSITIVE);
        // Without the permission, SAVE asks for it with request code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial of both permissions must write nothing.
        activity.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The folder may not exist at all when nothing was written, so either an absent folder or
        // an empty one passes.
        assertTrue(!CreationsTest.folder().exists() || CreationsTest.folder().list().length == 0);
        // The grant is made on the shadow first, so the app's own permission state agrees with the
        // granted result delivered next.
        shadowOf(TestSupport.app()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File[] saved = CreationsTest.folder().listFiles();
        assertEquals(1, saved.length);
        // The grid opened from the home screen lists exactly the saved file, by the absolute path
        // the viewer receives.
        assertEquals(Collections.singletonList(saved[0].getAbsolutePath()), CreationsTest.listed(CreationsTest.creations()));
    }

    // F3, wallpaper: SET makes the merged picture the wallpaper.
    @Test
    public void setWallpaperSetsMergedPicture() throws Exception {
        result().findViewById(R.id.btn_setWall).performClick();
        CreationsTest.press(DialogInterface.BUTTON_POSITIVE);
        // The bitmap handed to WallpaperManager equals the merged picture.
        assertTrue(Wallpapers.wallpaper.sameAs(ShapeStore.finalBitmap));
    }

    // F4, share: a chooser for the picture through the app's FileProvider; its bytes read back are
    // the picture.
    @Test
    public void shareSendsPictureThroughFileProvider() throws Exception {
        FinalActivity activity = result();
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("run.photo.editor.scenery.provider", uri.getAuthority());
        // Reading the Uri back through the content resolver yields the merged picture.
        assertTrue(read(activity.getContentResolver().openInputStream(uri)).sameAs(ShapeStore.finalBitmap));
    }

    // Share: when the picture cannot be written, or there is none, a toast and no chooser.
    @Test
    public void shareOfUnwritablePictureToasts() throws Exception {
        FinalActivity activity = result();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The Pictures directory under the app's external files is swapped for a plain file of the
        // same name, so nothing can be written beneath it; the delete succeeds only while the
        // directory is empty.
        assertTrue(pictures.delete() && pictures.createNewFile());
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The directory is put back, so the second case fails only because there is no picture.
        assertTrue(pictures.delete() && pictures.mkdir());
        ShapeStore.finalBitmap = null;
        // A fresh result screen, built from the same intent, with no merged picture.
        FinalActivity empty = Robolectric.buildActivity(FinalActivity.class, activity.getIntent()).setup().get();
        // Clears the earlier toast so it cannot satisfy the next assertion.
        ShadowToast.reset();
        empty.findViewById(R.id.btn_share).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
