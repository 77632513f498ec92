package run.photo.editor.scenery.activity;

import android.graphics.Typeface;
import android.view.View;

import run.photo.editor.scenery.utils.ShapeStore;

class AddtextFontClickListener implements View.OnClickListener {
    final AddtextActivity activity;
    final int position;

    AddtextFontClickListener(AddtextActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.activity.typefacePos = this.position;
        this.activity.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "style/" + ShapeStore.styleFonts[this.position]));
    }
}
