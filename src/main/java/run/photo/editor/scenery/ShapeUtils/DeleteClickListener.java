/*
 * Handles the delete button of a ShapeView, reading its frozen flag, parent and editor panels
 * through the ShapeView fields and editing the shared ShapeStore list in place.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import run.photo.editor.scenery.utils.ShapeStore;

/**
 * Removes this shape from its parent and its entry from ShapeStore.shapeItems, matched by id. Ignored
 * while frozen.
 */
class DeleteClickListener implements View.OnClickListener {
    final ShapeView shapeView;

    DeleteClickListener(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    public void onClick(View view) {

        if (this.shapeView.frozen == false) {
            // Re-reads the parent on each click, because the view may have been added after
            // construction.
            this.shapeView.parentLayout = (RelativeLayout) this.shapeView.getParent();
            // Clicks the parent first, so the parent's click listener runs while this shape is
            // still its child.
            this.shapeView.parentLayout.performClick();
            this.shapeView.parentLayout.removeView(this.shapeView.shapeLayout);

            ArrayList<ShapeItem> shapeItems = ShapeStore.shapeItems;

            // The size is checked before any entry is removed, so a size of 1 means one entry is
            // left at the moment of deletion; the tool panel then comes back in place of the color
            // and layer panels.
            if (shapeItems.size() == 1) {
                this.shapeView.toolPanel.setVisibility(View.VISIBLE);
                this.shapeView.colorPanel.setVisibility(View.GONE);
                this.shapeView.layerPanel.setVisibility(View.GONE);
            }

            if (shapeItems.size() != 0) {

                for (int i = 0; i < shapeItems.size(); i++) {

                    // The entry id is compared with the view id of shapeLayout, which the
                    // ShapeView constructor sets to the ShapeView itself.
                    if (shapeItems.get(i).getId() == this.shapeView.shapeLayout.getId()) {
                        shapeItems.remove(i);
                    }
                }
            } else {
                shapeItems.clear();
                Log.e(" ShapeView Else Size", "0");
            }
        }
    }
}
