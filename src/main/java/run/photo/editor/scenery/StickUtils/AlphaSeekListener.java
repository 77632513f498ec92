/*
 * Saves each opacity seek bar change on the ClipArt and sets it as the alpha of the background
 * drawable of the ClipArt's image. ShowOpacityClickListener creates this listener when it opens
 * the opacity toolbar.
 */
package run.photo.editor.scenery.StickUtils;

import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ShowOpacityClickListener parentListener;

    AlphaSeekListener(ShowOpacityClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored in backgroundAlpha and used directly as the drawable alpha, which
        // takes 0–255.
        parentListener.clipArt.backgroundAlpha = progress;
        // The alpha is read back from backgroundAlpha, so the stored value and the drawn value
        // always match.
        parentListener.clipArt.clipArtImage.getBackground().setAlpha(parentListener.clipArt.backgroundAlpha);
    }
}
