/*
 * Tests the add-text screen as a user reaches it from the editor. Before each test the editor is
 * opened on a green picture. Editor.text then starts AddtextActivity, runs the test's actions on
 * it and passes its result back into EditActivity. Each test checks the preview's paint, the
 * result intent's extras and the newest text sticker on the sticker layer.
 */
package run.photo.editor.scenery.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.StickUtils.StickerTextView;
import run.photo.editor.scenery.activity.AddtextActivity;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.utils.GradientColorPresets;
import run.photo.editor.scenery.utils.ShapeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.editor.Editor.items;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddtextTest {
    EditActivity edit;
    ViewGroup stickers;

    @Before
    public void openEditor() throws Exception {
        // Editor.open clears ShapeStore.shapeItems and finalBitmap first, so no test sees another
        // test's shared state.
        edit = Editor.open(Editor.GREEN);
        stickers = edit.findViewById(R.id.relative_stickerview);
    }

    private static TextView preview(AddtextActivity a) {
        return a.findViewById(R.id.txt_previewtext);
    }

    /**
     * Clicks a toolbar button, requires its panel to become visible, and returns that panel's
     * clickable views in tree order. The panel itself is included if it has a click listener.
     */
    private static List<View> open(AddtextActivity a, int button, int panel) {
        Editor.click(a, button);
        View shown = a.findViewById(panel);
        assertEquals(View.VISIBLE, shown.getVisibility());
        return items(shown);
    }

    /**
     * Opens the new-text dialog, types the text and presses the given button. It then idles the
     * looper so the dialog's handling runs, requires the dialog to be closed, and returns what the
     * preview now shows.
     */
    private static String enter(AddtextActivity a, String text, int button) {
        Editor.click(a, R.id.btn_addnewtext);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_addtext)).setText(text);
        dialog.getButton(button).performClick();
        Editor.idle();
        assertFalse(dialog.isShowing());
        return preview(a).getText().toString();
    }

    private static List<View> gradients(AddtextActivity a) {
        open(a, R.id.btn_setcolortext, R.id.layout_colorplatteADDTEXT);
        // The multicolour panel is opened through the colour panel. The sublist skips its first
        // clickable view and keeps the next 14, one for each gradient, in order 0 to 13.
        return open(a, R.id.btn_multicolorcolorselectADDTEXT, R.id.layout_multicolorplatteADDTEXT).subList(1, 15);
    }

    private static void confirm(AddtextActivity a) {
        Editor.click(a, R.id.btn_confirm);
    }

    private static Intent result(AddtextActivity a) {
        return shadowOf(a).getResultIntent();
    }

    private TextView sticker() {
        // The newest sticker is the sticker layer's last child, and its main view is the TextView
        // being checked.
        return (TextView) ((StickerTextView) stickers.getChildAt(stickers.getChildCount() - 1)).getMainView();
    }

    /**
     * Two paints count as the same font when a sample string measures the same width under both.
     * The sample mixes narrow letters (i, l) with wide ones (W, M), so the widths differ between
     * proportional and monospaced fonts.
     */
    private static boolean inFont(Paint paint, int font) {
        Paint probe = new Paint(paint);
        probe.setTypeface(Typeface.createFromAsset(TestSupport.app().getAssets(), "style/" + ShapeStore.styleFonts[font]));
        return probe.measureText("Wim lily MW") == paint.measureText("Wim lily MW");
    }

    // T1 (and text: an empty new text keeps the old).
    @Test
    public void t1NewTextDialogSetsKeepsAndCancels() {
        Editor.text(edit, a -> {
            // The trace is: "Sunny" with OK sets it; empty text with OK keeps "Sunny"; "Rain" with
            // Cancel keeps "Sunny".
            assertEquals("Sunny", enter(a, "Sunny", DialogInterface.BUTTON_POSITIVE));
            assertEquals("Sunny", enter(a, "", DialogInterface.BUTTON_POSITIVE));
            assertEquals("Sunny", enter(a, "Rain", DialogInterface.BUTTON_NEGATIVE));
            confirm(a);
        });
        assertEquals("Sunny", sticker().getText().toString());
    }

    // T2 (and text: the sticker shows the returned font).
    @Test
    public void t2StyleLabelSetsFont() {
        AddtextActivity added = Editor.text(edit, a -> {
            List<View> labels = open(a, R.id.btn_setstyletext, R.id.hscrollview_style);
            // There is one label per entry of ShapeStore.styleFonts, so label 2 is
            // DejaVuSansMono.ttf.
            assertEquals(ShapeStore.styleFonts.length, labels.size());
            labels.get(2).performClick();
            assertTrue(inFont(preview(a).getPaint(), 2));
            confirm(a);
        });
        assertEquals(2, result(added).getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertTrue(inFont(sticker().getPaint(), 2));
    }

    // T3 (and text: a solid colour clears gradient and pattern; an index outside 0 to 13 keeps the previous gradient).
    @Test
    public void t3SwatchSetsColourAndGradientsSetGradient() {
        AddtextActivity added = Editor.text(edit, a -> {
            Paint paint = preview(a).getPaint();
            for (View gradient : gradients(a)) {
                Shader before = paint.getShader();
                gradient.performClick();
                // Each gradient must install a LinearGradient that is a different object from the
                // one before, so picking a gradient twice in a row cannot pass by leaving the old
                // shader in place.
                assertTrue(paint.getShader() instanceof LinearGradient && paint.getShader() != before);
            }
            Shader last = paint.getShader();
            // Index 14 is one past the last gradient (13), so the shader must stay the same
            // object.
            a.applyGradient(14);
            assertSame(last, paint.getShader());
            // A pattern is chosen first, so the following swatch click has to clear a BitmapShader
            // as well as the gradient.
            open(a, R.id.btn_setpatterntext, R.id.hscrollview_pattern).get(0).performClick();
            List<View> swatches = open(a, R.id.btn_setcolortext, R.id.hscrollview_color);
            assertEquals(GradientColorPresets.getColorList().size(), swatches.size());
            swatches.get(2).performClick();
            assertNull(paint.getShader());
            assertEquals(GradientColorPresets.getColorList().get(2).intValue(), preview(a).getCurrentTextColor());
            confirm(a);
        });
        Intent result = result(added);
        // The boolean defaults are true, so a missing extra fails rather than passing as false.
        assertEquals(GradientColorPresets.getColorList().get(2).intValue(), result.getIntExtra("TEXT_COLOR", 0));
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertNull(sticker().getPaint().getShader());
    }

    // T4 (and text: the sticker shows the chosen pattern).
    @Test
    public void t4PatternFillsText() {
        AddtextActivity added = Editor.text(edit, a -> {
            List<View> thumbs = open(a, R.id.btn_setpatterntext, R.id.hscrollview_pattern);
            // The pattern panel holds 52 thumbnails.
            assertEquals(52, thumbs.size());
            thumbs.get(5).performClick();
            assertTrue(preview(a).getPaint().getShader() instanceof BitmapShader);
            confirm(a);
        });
        assertEquals(5, result(added).getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result(added).getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        assertTrue(sticker().getPaint().getShader() instanceof BitmapShader);
    }

    // T5 (and text: confirm returns every extra as chosen; the sticker shows colour 0 as black and the gradient).
    @Test
    public void t5ConfirmReturnsEveryChoiceAndBackNothing() {
        AddtextActivity added = Editor.text(edit, a -> {
            enter(a, "Sky", DialogInterface.BUTTON_POSITIVE);
            open(a, R.id.btn_setstyletext, R.id.hscrollview_style).get(1).performClick();
            open(a, R.id.btn_setpatterntext, R.id.hscrollview_pattern).get(3).performClick();
            gradients(a).get(4).performClick();
            confirm(a);
        });
        Intent result = result(added);
        assertEquals("Sky", result.getStringExtra("TEXT"));
        // No swatch was picked, so colour 0 is returned; the default of -1 makes a missing extra
        // fail.
        assertEquals(0, result.getIntExtra("TEXT_COLOR", -1));
        assertEquals(1, result.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(3, result.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        assertEquals(4, result.getIntExtra("TEXT_SHADER_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        TextView text = sticker();
        // The sticker draws opaque Color.BLACK even though the returned colour was 0.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        int count = stickers.getChildCount();
        // Pressing back sends no result, so the sticker count must stay the same.
        Editor.text(edit, a -> a.onBackPressed());
        assertEquals(count, stickers.getChildCount());
    }

    // Text: AutoResizeTextView makes a long text fit its box.
    @Test
    public void longTextFitsItsBox() {
        Editor.text(edit, a -> {
            enter(a, "A long line of text far too wide for the sticker at its largest size", DialogInterface.BUTTON_POSITIVE);
            confirm(a);
        });
        // The extra idle lets the sticker's resize and layout passes finish before the
        // measurements.
        Editor.idle();
        TextView text = sticker();
        Layout layout = text.getLayout();
        // The laid-out text must fit inside the content box, which is the view's size minus its
        // compound paddings, both in height and in the width of each line.
        assertTrue(layout.getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
        for (int i = 0; i < layout.getLineCount(); i++) {
            assertTrue(layout.getLineWidth(i) <= text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight());
        }
    }
}
