package run.photo.editor.scenery.activity;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditCancelClickListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    /**
     * Drops the image selection and, if the opacity panel is visible, returns to the
     * navigation menu.
     */
    @Override
    public void onClick(View view) {
        this.activity.imageSelected = false;
        if (this.activity.optionLayout.getVisibility() == View.VISIBLE) {
            this.activity.optionLayout.setVisibility(View.GONE);
            this.activity.navigationMenu.setVisibility(View.VISIBLE);
        }
        this.activity.clearSelections();
    }
}
