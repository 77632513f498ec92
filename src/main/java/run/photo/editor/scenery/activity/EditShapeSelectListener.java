package run.photo.editor.scenery.activity;

import android.view.View;

import run.photo.editor.scenery.ShapeUtils.ShapeItem;
import run.photo.editor.scenery.utils.ShapeStore;

class EditShapeSelectListener implements View.OnClickListener {
    final EditActivity activity;

    EditShapeSelectListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(View view) {
        // Marks an image as picked before the old selection is cleared.
        this.activity.imageSelected = true;
        this.activity.clearSelections();
        if (this.activity.optionLayout.getVisibility() == View.VISIBLE) {
            this.activity.optionLayout.setVisibility(View.GONE);
            this.activity.navigationMenu.setVisibility(View.VISIBLE);
        }
        // The stored selected index is the view id, not the list position;
        // EditEffectSelectListener matches it against getId. There is no break, so every match
        // is applied.
        for (int i = 0; i < ShapeStore.shapeItems.size(); i++) {
            if (ShapeStore.shapeItems.get(i).getId() == view.getId()) {
                this.activity.setSelectedShapeId(view.getId());
                ShapeItem shapeItem = ShapeStore.shapeItems.get(i);
                this.activity.baseBitmap = shapeItem.getOriginalBitmap();
                this.activity.selectedShapeIndex = shapeItem.getZOrder();
            }
        }
    }
}
