/*
 * Tests the photo editor's jobs through its own buttons and touch handling. Each test first opens
 * the editor on a green 400x300 picture. Photo layers sit in relative_edit, while clip art and
 * text stickers sit in relative_stickerview. The tests check masks, frames, effects, stickers,
 * dragging, opacity, rotation, resizing, the final merge that fills ShapeStore.finalBitmap, and
 * leaving the editor.
 */
package run.photo.editor.scenery.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.StickUtils.StickerTextView;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.activity.FinalActivity;
import run.photo.editor.scenery.utils.AppConstants;
import run.photo.editor.scenery.utils.ShapeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.editor.Editor.GREEN;
import static run.photo.editor.scenery.editor.Editor.RED;
import static run.photo.editor.scenery.editor.Editor.click;
import static run.photo.editor.scenery.editor.Editor.cutBy;
import static run.photo.editor.scenery.editor.Editor.items;
import static run.photo.editor.scenery.editor.Editor.shown;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    EditActivity edit;
    ViewGroup photos, stickers;

    @Before
    public void openEditor() throws Exception {
        edit = Editor.open(GREEN);
        photos = edit.findViewById(R.id.relative_edit);
        stickers = edit.findViewById(R.id.relative_stickerview);
    }

    private View last() {
        return stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /**
     * Clicks a navigation button, requires its menu to be visible and returns the list's clickable
     * views in order.
     */
    private List<View> menu(int button, int menu, int list) {
        click(edit, button);
        assertEquals(View.VISIBLE, edit.findViewById(menu).getVisibility());
        return items(edit.findViewById(list));
    }

    /**
     * Decodes the frame resource and compares the pixels with sameAs, because drawable objects
     * cannot be compared directly.
     */
    private boolean frame(int res) {
        return Editor.isRes(((ImageView) edit.findViewById(R.id.imageFrame)).getDrawable(), res);
    }

    // E1 (and masking: the photo stays where the mask is opaque and is transparent elsewhere).
    @Test
    public void e1OpensCroppedPhotoUnderFirstFrame() {
        // A new editor holds exactly one photo layer and one ShapeStore item, masked by mask1
        // under frame1.
        assertEquals(1, photos.getChildCount());
        assertEquals(1, ShapeStore.shapeItems.size());
        assertTrue(cutBy(shown(photos.getChildAt(0)), R.drawable.mask1, GREEN));
        assertTrue(frame(R.drawable.frame1));
        // These counts are of the clickable views present in each list, not of the list's data.
        assertEquals(4, items(edit.findViewById(R.id.recyclerViewFrame)).size());
        assertEquals(4, items(edit.findViewById(R.id.recyclerViewShape)).size());
        assertEquals(34, items(edit.findViewById(R.id.recyclerViewEffect)).size());
    }

    // E2
    @Test
    public void e2AddsPickedPhotoAsNewLayer() throws Exception {
        Editor.add(edit, RED);
        assertEquals(2, photos.getChildCount());
        assertEquals(2, ShapeStore.shapeItems.size());
        assertTrue(cutBy(shown(photos.getChildAt(1)), R.drawable.mask1, RED));
    }

    // E3 (and masking: a new mask replaces the old on the selected photo only).
    @Test
    public void e3TappedShapeCutsSelectedPhotoOnly() throws Exception {
        Editor.add(edit, RED);
        View first = photos.getChildAt(0), second = photos.getChildAt(1);
        // Two coordinates make a tap: DOWN at (150,150) and then UP at the same point, because the
        // index is clamped to xy.length - 2. The tap selects the first photo.
        Editor.touch(first, 150, 150);
        // List index 2 pairs with mask3, just as index 2 in the frame list pairs with frame3.
        menu(R.id.btn_shapeNAVMENU, R.id.layout_shape, R.id.recyclerViewShape).get(2).performClick();
        assertTrue(cutBy(shown(first), R.drawable.mask3, GREEN));
        assertTrue(cutBy(shown(second), R.drawable.mask1, RED));
    }

    // E4
    @Test
    public void e4FrameTapShowsThatFrame() {
        menu(R.id.btn_frameNAVMENU, R.id.layout_frame, R.id.recyclerViewFrame).get(2).performClick();
        assertTrue(frame(R.drawable.frame3));
    }

    // E5 (and effects: effect n changes the selected photo's pixels, and only that photo's).
    @Test
    public void e5EffectChangesSelectedPhotoOnly() throws Exception {
        Editor.add(edit, RED);
        View first = photos.getChildAt(0), second = photos.getChildAt(1);
        Editor.touch(first, 150, 150);
        menu(R.id.btn_effectNAVMENU, R.id.layout_effect, R.id.recyclerViewEffect).get(3).performClick();
        // Effect 3 turns the green photo magenta (0xFFFF00FF) inside the same mask, while the red
        // layer stays red.
        assertTrue(cutBy(shown(first), R.drawable.mask1, 0xFFFF00FF));
        assertTrue(cutBy(shown(second), R.drawable.mask1, RED));
    }

    // E6 (and stickers: each category returns its own ids; an unknown category adds nothing).
    @Test
    public void e6EachCategorysStickerBecomesClipArt() {
        int[] buttons = {R.id.btn_category1, R.id.btn_category2, R.id.btn_category3, R.id.btn_category4,
                R.id.btn_category5, R.id.btn_category6, R.id.btn_category7, R.id.btn_category8};
        Integer[][] ids = {AppConstants.categoryIds1, AppConstants.categoryIds2, AppConstants.categoryIds3,
                AppConstants.categoryIds4, AppConstants.categoryIds5, AppConstants.categoryIds6,
                AppConstants.categoryIds7, AppConstants.categoryIds8};
        // Each of the eight categories adds the sticker at grid position 2, which must show the
        // resource at index 2 of that category's id array.
        for (int i = 0; i < 8; i++) {
            Editor.sticker(edit, buttons[i], 2);
            assertTrue(Editor.isRes(last().findViewById(R.id.clipart).getBackground(), ids[i][2]));
        }
        int count = stickers.getChildCount();
        click(edit, R.id.btn_stickerNAVMENU);
        // Category "9" matches none of the eight, so the returned result must add no sticker.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", "9").putExtra("SELECT_SMILEY_POSITION", 0));
        assertEquals(count, stickers.getChildCount());
    }

    // E7
    @Test
    public void e7ReturnedTextBecomesTextSticker() {
        // Confirming without entering text gives the sticker the text "hello".
        Editor.text(edit, a -> click(a, R.id.btn_confirm));
        assertEquals("hello", ((StickerTextView) last()).getText());
    }

    // E8: each kind moves and changes opacity through its own handles; the text sticker also turns
    // about its centre with the finger and grows.
    @Test
    public void e8HandlesMoveFadeAndResize() {
        Editor.sticker(edit, R.id.btn_category1, 0);
        Editor.text(edit, a -> click(a, R.id.btn_confirm));
        View art = stickers.getChildAt(1), text = last();
        SeekBar bar = edit.findViewById(R.id.seekbar_opacity_shape);
        int alpha = 100;
        for (View v : new View[]{photos.getChildAt(0), art}) {
            // Trace: DOWN (100,100), MOVE (130,90), UP (130,90), a drag of +30 and -10. Photo
            // layers and clip art move by their margins from 0.
            Editor.touch(v, 100, 100, 130, 90);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            assertEquals(30, params.leftMargin);
            assertEquals(-10, params.topMargin);
            v.findViewById(R.id.opacity).performClick();
            // The progress goes 101 and then 102, so each view must take the value set while its
            // own opacity handle is active.
            bar.setProgress(++alpha);
            assertEquals(alpha, v.findViewById(R.id.clipart).getBackground().getAlpha());
        }
        float x = text.getX(), y = text.getY();
        Editor.touch(text, 100, 100, 130, 90);
        // The text sticker moves by its X and Y position rather than by margins, with the same +30
        // and -10.
        assertEquals(x + 30, text.getX(), 0f);
        assertEquals(y - 10, text.getY(), 0f);
        text.findViewWithTag("iv_opacity").performClick();
        bar.setProgress(50);
        assertEquals(50, Color.alpha(((TextView) ((StickerTextView) text).getMainView()).getCurrentTextColor()));
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // The centre is computed in screen coordinates, the same frame as the arc points.
        float cx = at[0] + text.getWidth() / 2f, cy = at[1] + text.getHeight() / 2f;
        float[] arc = new float[12];
        // Six points on a 60 px circle at 45, 50, ... 70 degrees, a sweep of 25 degrees, so the
        // sticker must rotate about 25 degrees.
        for (int i = 0; i < arc.length; i += 2) {
            double angle = Math.toRadians(45 + 2.5 * i);
            arc[i] = cx + (float) (60 * Math.cos(angle));
            arc[i + 1] = cy + (float) (60 * Math.sin(angle));
        }
        Editor.touch(text.findViewWithTag("iv_scale"), arc);
        assertEquals(25f, text.getRotation(), 1f);
        int width = text.getLayoutParams().width;
        // A diagonal drag of 40 px on each axis must widen the sticker by 40.
        Editor.touch(text.findViewWithTag("iv_scale"), cx + 100, cy + 100, cx + 140, cy + 140);
        assertEquals(width + 40, text.getLayoutParams().width);
    }

    /**
     * Opens the confirm dialog, presses the given button and idles the looper so that the choice
     * is carried out.
     */
    private AlertDialog confirm(int button) {
        click(edit, R.id.btn_confirmNAVMENU);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Editor.idle();
        return dialog;
    }

    // E9 (and merging: the merged bitmap holds the photo layer with the sticker layer over it).
    @Test
    public void e9ConfirmMergesStickerOverPhotoAndOpensResult() {
        Editor.sticker(edit, R.id.btn_category1, 0);
        // Drags the sticker 100 px to the right before the merge.
        Editor.touch(last(), 160, 160, 260, 160);
        // The negative button closes the dialog without starting any screen.
        assertFalse(confirm(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FinalActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        Bitmap merged = ShapeStore.finalBitmap;
        int sticker = BitmapFactory.decodeResource(edit.getResources(), AppConstants.categoryIds1[0]).getPixel(64, 64);
        // At (60,160) the merged bitmap must show the green photo, and at (200,160) the moved
        // sticker's pixel.
        assertTrue(Editor.near(GREEN, merged.getPixel(60, 160)));
        assertTrue(Editor.near(sticker, merged.getPixel(200, 160)));
    }

    // E10
    @Test
    public void e10BackLeavesEditor() {
        // The back button must finish the editor.
        click(edit, R.id.btn_back);
        assertTrue(edit.isFinishing());
    }
}
