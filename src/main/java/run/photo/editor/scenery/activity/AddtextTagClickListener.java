package run.photo.editor.scenery.activity;

import android.view.View;

/**
 * A colour swatch's tag holds its colour.
 */
class AddtextTagClickListener implements View.OnClickListener {
    final AddtextActivity activity;

    AddtextTagClickListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setPreviewColor((Integer) view.getTag());
    }
}
