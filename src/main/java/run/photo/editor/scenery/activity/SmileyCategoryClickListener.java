package run.photo.editor.scenery.activity;

import android.view.View;

class SmileyCategoryClickListener implements View.OnClickListener {
    final SmileyActivity activity;
    final int category;

    SmileyCategoryClickListener(SmileyActivity activity, int category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        this.activity.showCategory(this.category);
    }
}
