package run.photo.editor.scenery.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.standlib.crop.CropImageActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.AddtextActivity;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.activity.MainActivity;
import run.photo.editor.scenery.activity.SmileyActivity;
import run.photo.editor.scenery.utils.ShapeStore;

import static org.robolectric.Shadows.shadowOf;

/** The editor reached as a user reaches it, the screens it starts answered as Android does, touches. */
final class Editor {
    /**
     * Opaque green and red. They differ by far more than near() allows, so near() tells them
     * apart.
     */
    static final int GREEN = 0xFF00FF00, RED = 0xFFFF0000;

    private Editor() {
    }

    /** Home -> gallery -> a 400x300 picture of one colour -> crop -> EditActivity, laid out. */
    static EditActivity open(int color) throws IOException {
        // Clears static state that a previous test in the same process may have left.
        ShapeStore.shapeItems.clear();
        ShapeStore.finalBitmap = null;
        MainActivity main = TestSupport.launch().get();
        // pick() expects the gallery intent to be the next started activity, so the permissions
        // are granted before the button is pressed.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_galleryCS).performClick();
        pick(main, color);
        EditActivity edit = TestSupport.next(main, EditActivity.class).get();
        idle();
        return edit;
    }

    /** The editor's add button -> pick -> crop. */
    static void add(EditActivity edit, int color) throws IOException {
        click(edit, R.id.btn_addNAVMENU);
        pick(edit, color);
    }

    private static void pick(Activity from, int color) throws IOException {
        // The colour is part of the name, so pictures of different colours never overwrite each
        // other.
        File png = TestSupport.writePicture(new File(from.getCacheDir(), "pick" + color + ".png"), 400, 300, color);
        Intent pick = shadowOf(from).getNextStartedActivity();
        // Answers the gallery intent as Android does, with the picture's file Uri.
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The crop screen is accepted with no user action, and its result goes back to from.
        child(from, CropImageActivity.class, c -> { });
    }

    /** The sticker button -> SmileyActivity -> a category button -> the sticker at pos. */
    static void sticker(EditActivity edit, int categoryButton, int pos) {
        click(edit, R.id.btn_stickerNAVMENU);
        child(edit, SmileyActivity.class, s -> {
            click(s, categoryButton);
            idle();
            GridView grid = s.findViewById(R.id.grid_smiley);
            // pos serves as both position and id. The child at pos must already be laid out.
            grid.performItemClick(grid.getChildAt(pos), pos, pos);
        });
    }

    /** The text button -> AddtextActivity, where the user acts. */
    static AddtextActivity text(EditActivity edit, Consumer<AddtextActivity> user) {
        click(edit, R.id.btn_textNAVMENU);
        return child(edit, AddtextActivity.class, user);
    }

    /** Builds the activity that from started last, lets the user act on it and hands its result back. */
    static <T extends Activity> T child(Activity from, Class<T> type, Consumer<T> user) {
        Intent started = shadowOf(from).getNextStartedActivity();
        T child = Robolectric.buildActivity(type, started).setup().get();
        idle();
        user.accept(child);
        // Hands back the child's result code and intent, as Android does when a screen finishes.
        // Without setResult, the code is RESULT_CANCELED.
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return child;
    }

    static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clickable views under root, in order: list items, swatches, thumbnails. */
    static List<View> items(View root) {
        List<View> found = new ArrayList<>();
        // Depth-first, with a parent before its children, so indices follow layout order.
        if (root.hasOnClickListeners()) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(items(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** A gesture: down at the first point, a move to each next one, up at the last. */
    static void touch(View view, float... xy) {
        // Runs one pass more than there are points, and the extra pass sends UP. For example,
        // (100,100,130,90) sends DOWN at 100,100, MOVE at 130,90 and UP at 130,90. The event time
        // in ms equals i.
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Keeps the UP event at the last point.
            int at = Math.min(i, xy.length - 2);
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[at], xy[at + 1], 0));
        }
        idle();
    }

    /** The picture a photo layer (or clip art) shows. */
    static Bitmap shown(View layer) {
        return ((BitmapDrawable) layer.findViewById(R.id.clipart).getBackground()).getBitmap();
    }

    static boolean isRes(Drawable drawable, int res) {
        // sameAs compares size, config and every pixel, so a scaled or re-encoded picture does not
        // match.
        return ((BitmapDrawable) drawable).getBitmap().sameAs(BitmapFactory.decodeResource(TestSupport.app().getResources(), res));
    }

    /** Equal colours, within what the crop's JPEG changes. */
    static boolean near(int expected, int actual) {
        int off = 0;
        // Sums the absolute differences of all four 8-bit channels. For example, 0xFF00FF00
        // against 0xFF05F803 gives 3+7+5+0 = 15, which is under 24 and so counts as near.
        for (int shift = 0; shift < 32; shift += 8) {
            off += Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff));
        }
        return off < 24;
    }

    /** Whether the picture is the colour where the mask is opaque and transparent where it is not. */
    static boolean cutBy(Bitmap picture, int maskRes, int color) {
        // The mask is scaled to the picture. Every third pixel both ways is checked, and
        // semi-transparent mask edges are not checked.
        Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(TestSupport.app().getResources(), maskRes),
                picture.getWidth(), picture.getHeight(), true);
        for (int y = 0; y < picture.getHeight(); y += 3) {
            for (int x = 0; x < picture.getWidth(); x += 3) {
                int alpha = Color.alpha(mask.getPixel(x, y)), pixel = picture.getPixel(x, y);
                // && binds tighter than ||, so each side tests one kind of mask pixel.
                if (alpha == 255 && !near(color, pixel) || alpha == 0 && Color.alpha(pixel) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
