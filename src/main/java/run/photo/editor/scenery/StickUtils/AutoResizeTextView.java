package run.photo.editor.scenery.StickUtils;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shows its text at the largest size, up to the one given to setTextSize, that fits the view's
 * box.
 */
public class AutoResizeTextView extends TextView {

    interface TextFitCallback {
        int fitsAtSize(int size, RectF availableSpace);
    }

    private static final int MIN_TEXT_SIZE_PX = 8;

    // These are read and written by TextFitChecker while it measures.
    TextPaint paint;
    final RectF textBounds = new RectF();
    int layoutWidth;
    float spacingMult;
    float spacingAdd;

    private float maxTextSize;
    private final RectF availableSpace = new RectF();
    private TextFitCallback fitChecker;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        // Read back rather than initialised, since field initialisers would run after TextView's
        // constructor and undo a spacing it set from XML.
        spacingMult = getLineSpacingMultiplier();
        spacingAdd = getLineSpacingExtra();
        // Set last: TextView's constructor calls the overrides below before this class is ready,
        // and a null checker tells them so.
        fitChecker = new TextFitChecker(this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (fitChecker == null) {
            super.setTextSize(unit, size);
            return;
        }
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        fitText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingMult = mult;
        spacingAdd = add;
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        if (fitChecker == null) {
            return;
        }
        layoutWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int heightLimit = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (layoutWidth <= 0 || heightLimit <= 0) {
            // Not laid out yet: show the requested size until onSizeChanged fits it.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }
        // Copied each time so the measuring follows the current typeface and style.
        paint.set(getPaint());
        availableSpace.set(0, 0, layoutWidth, heightLimit);
        int low = MIN_TEXT_SIZE_PX;
        int high = (int) maxTextSize;
        int best = low;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (fitChecker.fitsAtSize(mid, availableSpace) < 0) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }
}
