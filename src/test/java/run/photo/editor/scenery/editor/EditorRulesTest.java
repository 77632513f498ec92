/*
 * Robolectric tests, run with native graphics, that drive the photo editor through the Editor
 * helpers and read back the views, toasts and ShapeStore entries. Before each test openEditor
 * opens an editor holding one green photo and keeps the activity in edit and the layout of photo
 * views in photos. The first test taps buttons and list items that the editor must turn down, and
 * checks the toast each tap raises and that nothing changed. The second test drags, scales, turns
 * and deletes a shape, a sticker and a text.
 */
package run.photo.editor.scenery.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.utils.ShapeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.editor.Editor.RED;
import static run.photo.editor.scenery.editor.Editor.click;
import static run.photo.editor.scenery.editor.Editor.items;
import static run.photo.editor.scenery.editor.Editor.shown;

/**
 * NATIVE mode backs bitmaps and drawing with real native graphics, so shown bitmaps and view sizes
 * can be compared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {
    /**
     * Both fields are set again before each test; photos holds the opened photo at index 0 and
     * later photos after it.
     */
    EditActivity edit;
    ViewGroup photos;

    @Before
    public void openEditor() throws Exception {
        edit = Editor.open(Editor.GREEN);
        photos = edit.findViewById(R.id.relative_edit);
    }

    /**
     * Toasts are reset first, so the assertion sees only a toast raised by this click; if the
     * click raises none, the latest text is null and the assertEquals fails.
     */
    private static void refused(View tapped, String toast) {
        ShadowToast.reset();
        tapped.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // Refusals: a 4th photo; a shape or effect change with one photo, or none selected.
    @Test
    public void refusesFourthPhotoAndChangesWithoutTwoPhotosAndSelection() throws Exception {
        View shapeButton = edit.findViewById(R.id.btn_shapeNAVMENU), effectButton = edit.findViewById(R.id.btn_effectNAVMENU);
        // With only the opened photo, both buttons ask for more photos.
        refused(shapeButton, "Please Add More Shape");
        refused(effectButton, "Please Add More Shape");
        // Once there is a second photo, the refusal changes to a request to select one, and both
        // panels stay GONE, so neither was opened.
        Editor.add(edit, RED);
        refused(shapeButton, "Please Tap to Select Image");
        refused(effectButton, "Please Tap to Select Image");
        assertEquals(View.GONE, edit.findViewById(R.id.layout_shape).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_effect).getVisibility());
        View first = photos.getChildAt(0);
        Bitmap before = shown(first);
        // A touch on the first photo and then a click on the surrounding layout leave no photo
        // selected, as the refusals below show.
        Editor.touch(first, 150, 150);
        photos.performClick();
        // Items of the shape and effect lists are tapped directly, which skips the buttons; both
        // refuse, and assertSame checks that the first photo still shows the very same bitmap
        // object.
        refused(items(edit.findViewById(R.id.recyclerViewShape)).get(2), "Please Tap to Select Image");
        refused(items(edit.findViewById(R.id.recyclerViewEffect)).get(3), "Please Tap to Select Image");
        assertSame(before, shown(first));
        // The third photo reaches the limit: add then toasts, starts no activity, and the layout
        // still holds exactly three children.
        Editor.add(edit, RED);
        refused(edit.findViewById(R.id.btn_addNAVMENU), "Sorry, you can't add more than 3 photos");
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(3, photos.getChildCount());
    }

    // Handles: a drag keeps a third of the view inside, a resize keeps the minimum sizes, rotation
    // stays below 360, a turned view resizes along its own axes; delete removes the view, and for a
    // shape its ShapeStore entry.
    @Test
    public void handlesKeepBoundsAndDelete() throws Exception {
        // After these steps, index 1 of each layout is the newly added shape or sticker and index
        // 2 of the sticker layout is the confirmed text.
        Editor.add(edit, RED);
        Editor.sticker(edit, R.id.btn_category1, 0);
        Editor.text(edit, a -> click(a, R.id.btn_confirm));
        ViewGroup stickers = edit.findViewById(R.id.relative_stickerview);
        View shape = photos.getChildAt(1), art = stickers.getChildAt(1), text = stickers.getChildAt(2);
        // Minimum width and height pairs: the first pair is for the shape, the second for the
        // sticker, chosen by m below.
        int[] min = {250, 250, 160, 150};
        for (View v : new View[]{shape, art}) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            ViewGroup parent = (ViewGroup) v.getParent();
            // Drags of 1000 px each way try to push the view past both edges; the margins must
            // stay between minus two thirds of the view's size and the parent's size minus one
            // third, so at least a third stays inside.
            for (int d : new int[]{1000, -1000}) {
                Editor.touch(v, 100, 100, 100 + d, 100 + d);
                assertTrue(params.leftMargin > -v.getWidth() * 2 / 3 && params.leftMargin < parent.getWidth() - v.getWidth() / 3);
                assertTrue(params.topMargin > -v.getHeight() * 2 / 3 && params.topMargin < parent.getHeight() - v.getHeight() / 3);
            }
            // Dragging the scale handle 400 px inward tries to shrink past the minimum; the shape
            // must stay above 250 by 250, the sticker above 160 by 150.
            Editor.touch(v.findViewById(R.id.sacle), 0, 0, -400, -400);
            int m = v == shape ? 0 : 2;
            assertTrue(params.width > min[m] && params.height > min[m + 1]);
            int[] at = new int[2];
            parent.getLocationOnScreen(at);
            // Screen centre of the view: margin plus half its size within the parent, plus the
            // parent's screen offset; the rotation drags below are aimed around it.
            float cx = params.leftMargin + v.getWidth() / 2f + at[0], cy = params.topMargin + v.getHeight() / 2f + at[1];
            for (int turn = 0; turn < 2; turn++) {
                // Each drag runs from 100 px right of the centre to 100 px above it, a quarter
                // turn, so two of them must give exactly 180 degrees.
                Editor.touch(v.findViewById(R.id.rotate), cx + 100, cy, cx, cy - 100);
            }
            assertEquals(180f, v.getRotation(), 0f);
            // Turned to 90°, a drag of (-30, 40) is 40 along the width and 30 along the height.
            Editor.touch(v.findViewById(R.id.rotate), cx + 100, cy, cx, cy - 100);
            int width = v.getWidth(), height = v.getHeight();
            Editor.touch(v.findViewById(R.id.sacle), 0, 0, -30, 40);
            // The handle grows each side by twice the drag along that axis: 40 along the width
            // gives +80 and 30 along the height gives +60, within 2 px.
            assertEquals(width + 80, params.width, 2);
            assertEquals(height + 60, params.height, 2);
        }
        // Deleting the shape removes its view and its ShapeStore entry, so the single entry left
        // has the id of the photo at index 0.
        shape.findViewById(R.id.del).performClick();
        assertNull(shape.getParent());
        assertEquals(1, ShapeStore.shapeItems.size());
        assertEquals(photos.getChildAt(0).getId(), ShapeStore.shapeItems.get(0).getId());
        art.findViewById(R.id.del).performClick();
        assertNull(art.getParent());
        // The text view's delete control is found by its tag, not by an id.
        text.findViewWithTag("iv_delete").performClick();
        assertNull(text.getParent());
    }
}
