/*
 * Sets the alpha of a StickerTextView's text color from the seek bar while keeping the color's
 * red, green and blue.
 */
package run.photo.editor.scenery.StickUtils;

import android.graphics.Color;
import android.widget.SeekBar;

class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerTextView sticker;

    TextAlphaSeekListener(StickerTextView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The current color is read again on each change, so only the alpha channel moves;
        // progress goes directly into Color.argb as alpha 0–255.
        int currentTextColor = sticker.textView.getCurrentTextColor();
        int red = Color.red(currentTextColor);
        int green = Color.green(currentTextColor);
        int blue = Color.blue(currentTextColor);
        sticker.textView.setTextColor(Color.argb(progress, red, green, blue));

    }
}
