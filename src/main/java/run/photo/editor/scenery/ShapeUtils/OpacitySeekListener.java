/*
 * Applies the seek bar progress as the alpha of the shape's clipart background drawable and
 * records it on the ShapeView.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.widget.SeekBar;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final OpacityClickListener clickListener;

    OpacitySeekListener(OpacityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.clickListener.shapeView.opacityProgress = progress;
        // Drawable alpha runs from 0 to 255, so progress 0 makes the background fully transparent.
        // The seek bar's maximum decides how much of that range can be reached.
        this.clickListener.shapeView.clipartView.getBackground().setAlpha(this.clickListener.shapeView.opacityProgress);
        this.clickListener.shapeView.setShapeProgressValue(this.clickListener.shapeView.opacityProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
