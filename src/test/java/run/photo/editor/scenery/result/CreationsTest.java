/*
 * Robolectric tests of the My creations grid and the full-screen viewer of saved pictures. Each
 * test writes single-coloured PNGs into the app folder on external storage, opens the grid through
 * the home screen's button and waits until the grid shows one item per file. It then drives the
 * grid by clicks, long presses and dialog buttons, and checks the folder, the views and the
 * intents started. setUp registers MediaProvider under the "media" authority, so a deletion
 * through the media store removes the file and records its path in call order. The static helpers
 * from host to press are shared with ResultTest.
 */
package run.photo.editor.scenery.result;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.CreationActivity;
import run.photo.editor.scenery.activity.CreationViewActivity;
import run.photo.editor.scenery.activity.MainActivity;
import run.photo.editor.scenery.utils.AppConstants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    /**
     * The provider registered for this test; its deleted list shows which paths the app removed
     * through the media store, and in what order.
     */
    MediaProvider media;
    /**
     * Filled by save from listFiles, and the tests take files[i] to be the picture at grid
     * position i; it stays null in tests that never call save.
     */
    File[] files;

    @Before
    public void setUp() {
        media = host();
    }

    /** The host's parts: mounted external storage and the media store's provider. */
    static MediaProvider host() {
        // Storage is marked mounted before each test; emptyFolderShowsMessage later switches it to
        // unmounted to reach the no-card branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // create("media") attaches the provider under that authority and runs onCreate, so content
        // Uris naming "media" reach it; the instance is returned so tests can read its deleted
        // list.
        return Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
    }

    /** Writes n pictures of different reds into the app folder; files in the folder's order. */
    private void save(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Index i gets red 60 + 60i, so indexes 0 to 3 give 60, 120, 180 and 240; each picture
            // is one colour and can be told apart by any of its pixels. Tests call this with at
            // most 4.
            TestSupport.writePicture(new File(folder(), "IMG_" + i + ".png"), 30, 30, Color.rgb(60 + i * 60, 0, 0));
        }
        // Read back from the folder only after all pictures are written.
        files = folder().listFiles();
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
    }

    /** My creations as the home screen's button opens it, once its grid is filled. */
    static CreationActivity creations() {
        MainActivity main = TestSupport.launch().get();
        main.findViewById(R.id.btn_mycreationCS).performClick();
        CreationActivity activity = TestSupport.next(main, CreationActivity.class).get();
        // File.list gives null when the folder does not exist yet, which counts as zero pictures.
        String[] names = folder().list();
        int n = names == null ? 0 : names.length;
        // Both must hold: one grid item per file, and the empty message visible exactly when there
        // are no files; with 3 files that means 3 items and the message not visible.
        TestSupport.waitFor(() -> items(activity).size() == n
                && (n == 0) == (activity.findViewById(R.id.txtNoImageSaved).getVisibility() == View.VISIBLE));
        return activity;
    }

    /** The grid's item views by position. */
    static List<View> items(CreationActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        List<View> found = new ArrayList<>();
        // Items are searched at any depth below the grid, not only among its direct children; the
        // grid test expects items 0 to 2 under one parent and item 3 under another.
        collect(grid, grid, found);
        // Sorting by adapter position makes index i the item for position i, whatever order the
        // views sit in.
        found.sort(Comparator.comparingInt(grid::getChildAdapterPosition));
        return found;
    }

    private static void collect(RecyclerView grid, View view, List<View> found) {
        // A view with a position of 0 or more is an item and is not searched further, so its own
        // children are never added.
        if (grid.getChildAdapterPosition(view) >= 0) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(grid, ((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The paths the grid hands the viewer: the tap on each item names its picture. */
    static List<String> listed(CreationActivity activity) {
        List<String> paths = new ArrayList<>();
        for (View item : items(activity)) {
            // The tap starts the viewer; getNextStartedActivity takes that intent off the queue,
            // so each pass reads the one its own tap started.
            item.performClick();
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            // The viewer gets the whole list in "filepath" and the tapped index in "position";
            // without that extra the index is -1 and the lookup throws.
            paths.add(viewer.getStringArrayExtra("filepath")[viewer.getIntExtra("position", -1)]);
        }
        return paths;
    }

    private CreationViewActivity viewer(int n, int tapped) throws Exception {
        // Pictures are written before the grid opens, since creations compares the grid with the
        // folder's file count.
        save(n);
        CreationActivity activity = creations();
        items(activity).get(tapped).performClick();
        return TestSupport.next(activity, CreationViewActivity.class).get();
    }

    /** The picture of the page in view. */
    private static ImageView page(CreationViewActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages as children, so the page in view is the one
            // whose left edge equals the pager's scroll offset; with no match, such as before
            // layout, null is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.imgRow);
            }
        }
        return null;
    }

    private static int colour(ImageView image) {
        if (image == null || !(image.getDrawable() instanceof GlideBitmapDrawable)) {
            // Gives 0 until a GlideBitmapDrawable is set; the written colours come from Color.rgb
            // and are opaque, so 0 never equals one and a thumbnail not yet loaded just fails the
            // comparison.
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) image.getDrawable()).getBitmap();
        // The centre pixel is used so that any scaling or cropping of the single-coloured picture
        // leaves the result unchanged.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int colour(File file) {
        // Pixel (0, 0) of the decoded file, which is the colour save wrote.
        return BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0);
    }

    /** Answers the latest dialog through its button. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The framework dialog hands a button's click to its listener through a Handler message,
        // so the main looper is idled to run it, and the dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bytes the chooser shares, read through the app's FileProvider, whose Uri it must be. */
    private static byte[] shared(android.app.Activity activity) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the scheme and authority are checked; resolving the path is left to the
        // FileProvider.
        assertEquals("content://run.photo.editor.scenery.provider", uri.getScheme() + "://" + uri.getAuthority());
        // openInputStream asks the provider for mode "r", so the bytes come from the file the Uri
        // maps to.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    // C1: the saved pictures fill the grid, 3 to a row in portrait.
    @Test
    public void gridShowsSavedPicturesThreeToARow() throws Exception {
        save(4);
        List<View> items = items(creations());
        assertEquals(4, items.size());
        for (int i = 0; i < 4; i++) {
            ImageView thumb = items.get(i).findViewById(R.id.img_rowgallery);
            int expected = colour(files[i]);
            // Thumbnails load asynchronously, so each check goes through waitFor rather than a
            // single read, comparing with the file at the same position.
            assertTrue(TestSupport.waitFor(() -> colour(thumb) == expected));
        }
        // Items 0 and 2 share a row container and item 3 starts another, which is what three to a
        // row means.
        assertSame(items.get(0).getParent(), items.get(2).getParent());
        assertNotSame(items.get(2).getParent(), items.get(3).getParent());
    }

    // Creations: with no files, and with no mounted storage, the empty message shows.
    @Test
    public void emptyFolderShowsMessage() {
        // Nothing is saved here, so the folder is missing or empty and creations expects the
        // message.
        CreationActivity activity = creations();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoImageSaved).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        // A second screen opened with storage unmounted must show the same message and the "No
        // SDCARD Found!" toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(View.VISIBLE, creations().findViewById(R.id.txtNoImageSaved).getVisibility());
        assertEquals("No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    // C3, creations: a long press selects, taps toggle, the count shows; DELETE removes exactly
    // the selected pictures, highest position first, and leaves selection mode.
    @Test
    public void deleteRemovesExactlySelectedHighestFirst() throws Exception {
        save(4);
        CreationActivity activity = creations();
        List<View> items = items(activity);
        // The long press enters selection mode and selects item 0; later taps toggle, so item 1 is
        // selected and then cleared, leaving 0, 2 and 3, three selected.
        items.get(0).performLongClick();
        items.get(1).performClick();
        items.get(2).performClick();
        items.get(3).performClick();
        items.get(1).performClick();
        assertEquals("3 selected", text(activity, R.id.txt_selectedST));
        activity.findViewById(R.id.img_deleteST).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Each picture is deleted through the media store with its path as the argument, and
        // MediaProvider records them in call order: positions 3, 2 and 0.
        assertEquals(Arrays.asList(files[3].getPath(), files[2].getPath(), files[0].getPath()), media.deleted);
        // Only the unselected picture at position 1 is left.
        assertEquals(Arrays.asList(files[1]), Arrays.asList(folder().listFiles()));
        assertEquals(1, items(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_selectiontoolbar).getVisibility());
    }

    // Creations: CANCEL deletes nothing; back leaves selection mode, so a tap opens the viewer;
    // the "delete_image_alert" setting deletes without the dialog.
    @Test
    public void cancelBackAndSettingSkipDialog() throws Exception {
        save(2);
        CreationActivity activity = creations();
        items(activity).get(0).performLongClick();
        activity.findViewById(R.id.img_deleteST).performClick();
        // CANCEL closes the dialog and leaves both files.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, folder().list().length);
        activity.findViewById(R.id.img_backST).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_defaulttoolbar).getVisibility());
        // Out of selection mode a tap no longer toggles; it starts the viewer, checked by the
        // class named in the intent.
        items(activity).get(0).performClick();
        assertEquals(CreationViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CreationActivity.putBooleanPreference(activity, CreationActivity.deleteAlertKey, true);
        // The dialog shown last, the cancelled one, is kept, so the assertSame below proves the
        // second delete showed none.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        items(activity).get(1).performLongClick();
        activity.findViewById(R.id.img_deleteST).performClick();
        assertSame(dialog, shadowOf(ShadowAlertDialog.getLatestAlertDialog()));
        // With the setting on, item 1 is deleted at once, so only files[0] is left.
        assertEquals(Arrays.asList(files[0]), Arrays.asList(folder().listFiles()));
    }

    // C2, V1, V2: a tap opens the viewer at that picture, "n/total"; paging moves the counter and
    // share sends the current file through the app's FileProvider.
    @Test
    public void viewerOpensAtTappedPicturePagesAndShares() throws Exception {
        // Four pictures with the second one tapped, so the viewer opens at index 1.
        CreationViewActivity activity = viewer(4, 1);
        int expected = colour(files[1]);
        assertTrue(TestSupport.waitFor(() -> colour(page(activity)) == expected));
        // The counter is one-based: index 1 of 4 reads "2/4".
        assertEquals("2/4", text(activity, R.id.lbl_count));
        activity.findViewById(R.id.btn_sharefullgallery).performClick();
        // Share sends the bytes of the current file unchanged.
        assertArrayEquals(Files.readAllBytes(files[1].toPath()), shared(activity));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Paging to index 3 moves the counter to "4/4", and share now sends files[3].
        assertEquals("4/4", text(activity, R.id.lbl_count));
        activity.findViewById(R.id.btn_sharefullgallery).performClick();
        assertArrayEquals(Files.readAllBytes(files[3].toPath()), shared(activity));
    }

    // V3: DELETE removes the current picture; with the setting no dialog; the last one closes
    // the viewer.
    @Test
    public void viewerDeletesUntilItCloses() throws Exception {
        CreationViewActivity activity = viewer(2, 1);
        activity.findViewById(R.id.btn_deletefullgallery).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // After the open picture is deleted, the viewer shows the one left as "1/1" and stays
        // open.
        assertEquals(Arrays.asList(files[0]), Arrays.asList(folder().listFiles()));
        assertEquals("1/1", text(activity, R.id.lbl_count));
        assertFalse(activity.isFinishing());
        // From here no dialog is shown; deleting the last picture empties the folder and finishes
        // the viewer.
        CreationActivity.putBooleanPreference(activity, CreationActivity.deleteAlertKey, true);
        activity.findViewById(R.id.btn_deletefullgallery).performClick();
        assertEquals(0, folder().list().length);
        assertTrue(activity.isFinishing());
    }
}
