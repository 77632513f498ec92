/*
 * Opens the opacity panel for a ShapeView and hides the tool, color, size and layer panels. It
 * also binds the shared opacity seek bar to this shape.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.view.View;

class OpacityClickListener implements View.OnClickListener {
    final ShapeView shapeView;

    OpacityClickListener(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    public void onClick(View view) {
        if (this.shapeView.frozen == false) {
            this.shapeView.toolPanel.setVisibility(View.GONE);
            this.shapeView.colorPanel.setVisibility(View.GONE);
            this.shapeView.sizePanel.setVisibility(View.GONE);
            this.shapeView.layerPanel.setVisibility(View.GONE);
            this.shapeView.opacityPanel.setVisibility(View.VISIBLE);
            // A new listener replaces whatever listener another shape set on the same seek bar, so
            // after this click the bar drives only this shape.
            this.shapeView.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        }
    }
}
