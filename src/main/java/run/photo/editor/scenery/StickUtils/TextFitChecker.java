/*
 * Tests whether the view's text fits a given space at a candidate size, returning −1 if it fits
 * and 1 if not. It sets the view's shared paint to that size and writes the measured extent into
 * the view's textBounds, so both keep the last size tried. A single line is measured as its
 * advance width by the font spacing. More lines are laid out with StaticLayout at layoutWidth,
 * taking the full height and the widest line. Text 400×60 tested against a 500×100 space returns
 * −1.
 */
package run.photo.editor.scenery.StickUtils;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class TextFitChecker implements AutoResizeTextView.TextFitCallback {


    final AutoResizeTextView textView;


    TextFitChecker(AutoResizeTextView textView) {
        this.textView = textView;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override public int fitsAtSize(int size, RectF availableSpace) {
        this.textView.paint.setTextSize(size);
        final String text = this.textView.getText().toString();
        final boolean singleLine =
                this.textView.getMaxLines() == 1;


        if (singleLine) {
            this.textView.textBounds.bottom = this.textView.paint.getFontSpacing();
            this.textView.textBounds.right =
                    this.textView.paint.measureText(text);
        }


        else {
            final StaticLayout layout = new StaticLayout(text,
                    this.textView.paint,
                    this.textView.layoutWidth, Layout.Alignment.ALIGN_NORMAL,
                    this.textView.spacingMult,
                    this.textView.spacingAdd, true);
            // −1 for max lines means no limit; too many lines fails without measuring the bounds.
            if (this.textView.getMaxLines() != -1
                    && layout.getLineCount() >
                    this.textView.getMaxLines())
                return 1;
            this.textView.textBounds.bottom = layout.getHeight();
            int w = -1;
            for (int i = 0; i < layout.getLineCount(); i++)
                if (w < layout.getLineWidth(i))
                    w = (int) layout.getLineWidth(i);
            this.textView.textBounds.right = w;
        }


        // Moves the bounds to the origin so contains() compares the text against availableSpace at
        // its own position, starting from (0,0).
        this.textView.textBounds.offsetTo(0, 0);
        if (availableSpace.contains(this.textView.textBounds))
            return -1;


        return 1;
    }
}
