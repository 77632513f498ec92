package run.photo.editor.scenery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;

import run.photo.editor.scenery.utils.ShapeStore;

class AddtextShaderClickListener implements View.OnClickListener {
    final AddtextActivity activity;
    final int position;

    AddtextShaderClickListener(AddtextActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.activity.patternPos = this.position;
        this.activity.patternEnabled = true;
        Bitmap tile = BitmapFactory.decodeResource(this.activity.getResources(), ShapeStore.patterns.get(this.position).getValue());
        this.activity.previewText.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        this.activity.previewText.invalidate();
    }
}
