/*
 * A StickerView whose content is a text view, with setters for text, color, typeface, gradient or
 * pattern shaders, and an opacity panel. The text view is created lazily in getMainView.
 * StickerView's constructor calls that before this class's constructor body runs, so the view
 * exists once construction finishes. The five tool panels are static, so all instances share
 * whichever panels were passed most recently. The first constructor stores the opacity seek bar;
 * setTextOpacity needs it.
 */
package run.photo.editor.scenery.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import run.photo.editor.scenery.utils.GradientColorPresets;
import run.photo.editor.scenery.utils.ShapeStore;

public class StickerTextView extends StickerView {

    AutoResizeTextView textView;
    /**
     * Static: each new instance made with the first constructor overwrites these for every other
     * instance.
     */
    public static LinearLayout opacityPanel, alignmentPanel, colorPanel, fontPanel, effectPanel;
    SeekBar opacitySeekBar;
    Context context2;

    /**
     * super(context) already built textView through getMainView; textView has no field
     * initializer, so that value survives.
     */
    public StickerTextView(final Context context, SeekBar opacitySeekBar, LinearLayout opacityPanel, LinearLayout colorPanel, LinearLayout fontPanel, LinearLayout alignmentPanel, LinearLayout effectPanel) {
        super(context);
        this.context2 = context;

        StickerTextView.opacityPanel = opacityPanel;
        this.opacitySeekBar = opacitySeekBar;

        StickerTextView.colorPanel = colorPanel;
        StickerTextView.fontPanel = fontPanel;
        StickerTextView.alignmentPanel = alignmentPanel;
        StickerTextView.effectPanel = effectPanel;


    }

    @Override
    public View getMainView() {
        // Returns the same view on later calls, so the view added by StickerView is the one the
        // setters change.
        if (textView != null) {
            return textView;
        }
        textView = new AutoResizeTextView(this.getContext());

        textView.setGravity(Gravity.CENTER);
        // The value is in sp, the unit of TextView.setTextSize(float).
        textView.setTextSize(800);
        // shadow for text
        textView.setShadowLayer(0, -1, 1, Color.DKGRAY);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);


        return textView;
    }

    /**
     * Null only if the main view was never built.
     */
    public String getText() {
        if (null != textView)
            return textView.getText().toString();
        return null;
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With scaledDensity 2, 100 px gives 50 sp.
     */
    public static float pixelsToSp(Context context, float px) {

        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * idx 0–13 picks a color preset. Any other index leaves an empty array, which LinearGradient
     * rejects by throwing; the catch below prints the exception and the shader stays unchanged.
     * Passing false does nothing, so it does not clear an earlier shader.
     */
    public void setColorCombinationShaderAddText(int idx, boolean enabled) {

        if (enabled) {

            int[] gradients = new int[0];
            try {
                if (idx == 0) {
                    gradients = GradientColorPresets.getRainbow();
                } else if (idx == 1) {
                    gradients = GradientColorPresets.getYellowOrange();
                } else if (idx == 2) {
                    gradients = GradientColorPresets.getRedBlue();
                } else if (idx == 3) {
                    gradients = GradientColorPresets.getOrangePink();
                } else if (idx == 4) {
                    gradients = GradientColorPresets.getTealGrey();
                } else if (idx == 5) {
                    gradients = GradientColorPresets.getCyanBlue();
                } else if (idx == 6) {
                    gradients = GradientColorPresets.getYellowGreen();
                } else if (idx == 7) {
                    gradients = GradientColorPresets.getLtBlueGreen();
                } else if (idx == 8) {
                    gradients = GradientColorPresets.getDpOrangeBlueGrey();
                } else if (idx == 9) {
                    gradients = GradientColorPresets.getDpOrangePurple();
                } else if (idx == 10) {
                    gradients = GradientColorPresets.getTealPink();
                } else if (idx == 11) {
                    gradients = GradientColorPresets.getPurpleOrange();
                } else if (idx == 12) {
                    gradients = GradientColorPresets.getTealLightBlue();
                } else if (idx == 13) {
                    gradients = GradientColorPresets.getCyanLightGreen();


                }
                // A vertical gradient across 150 pixels, repeated back and forth beyond that
                // range; the matrix then rotates it 180 degrees about the origin.
                Shader textShader = new LinearGradient(0f, 0f, 0f, 150f,
                        gradients, null, Shader.TileMode.MIRROR);

                Matrix mat = new Matrix();
                mat.setRotate(180);
                textShader.setLocalMatrix(mat);

                textView.getPaint().setShader(textShader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setshader(int position, boolean show) {

        if (textView != null) {
            if (show) {
                // position indexes ShapeStore.patterns without a range check, and the bitmap
                // is decoded again on each call.
                Bitmap tileImage = BitmapFactory.decodeResource(this.getResources(), ShapeStore.patterns.get(position).getValue());
                BitmapShader tileShader = new BitmapShader(tileImage,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textView.getPaint().setShader(tileShader);
            } else {
                // A null shader returns the text to its plain text color.
                textView.getPaint().setShader(null);
            }

        }
    }

    public void settext(String text) {

        if (textView != null)
            textView.setText(text);
    }

    public void settextcolor(int color) {

        // 0, which equals Color.TRANSPARENT, is shown as opaque black instead.
        if (color == 0) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else {
            textView.setTextColor(color);
        }
    }

    public void settypeface(Typeface fontStyle) {
        if (null != textView) {
            textView.setTypeface(fontStyle);
        }
    }

    /**
     * Leaves only the opacity panel visible among the five panels and attaches a new
     * TextAlphaSeekListener, which replaces the seek bar's previous listener.
     */
    @Override
    public void setTextOpacity() {
        colorPanel.setVisibility(GONE);
        fontPanel.setVisibility(GONE);
        alignmentPanel.setVisibility(GONE);
        effectPanel.setVisibility(GONE);
        opacityPanel.setVisibility(VISIBLE);


        opacitySeekBar.setOnSeekBarChangeListener(new TextAlphaSeekListener(this));

    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Only delegates; kept as an override point.
     */
    @Override
    protected void onSelectionChanged(boolean selected) {
        super.onSelectionChanged(selected);
    }
}
