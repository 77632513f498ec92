package run.photo.editor.scenery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import run.photo.editor.scenery.ShapeUtils.ShapeItem;
import run.photo.editor.scenery.utils.ShapeStore;

/**
 * Applies the tapped shape holder's value to the currently selected image layer and redraws that
 * layer's masked background.
 */
class ShapeTapListener implements View.OnClickListener {
    /**
     * The shape adapter that created this listener
     */
    final EditActivity.ShapeAdapter editor;
    /**
     * The shape holder that contains this view
     */
    final EditActivity.ShapeAdapter.ShapeViewHolder shape;

    ShapeTapListener(EditActivity.ShapeAdapter editor, EditActivity.ShapeAdapter.ShapeViewHolder shape) {
        this.shape = shape;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        int selectImage = -1;
        try {
            selectImage = editor.activity.getSelectedShapeId();
            // A single child in the edit layer means there is nothing to apply a shape to, so the
            // user is asked to add more.
            if (editor.activity.editLayer.getChildCount() == 1){
                Toast.makeText(editor.activity.getApplicationContext(),"Please Add More Shape",
                        Toast.LENGTH_SHORT).show();

            }else{

            if (!editor.activity.imageSelected) {
                Toast.makeText(editor.activity.getApplicationContext(), "Please Tap to Select Image",
                        Toast.LENGTH_SHORT).show();
            }else{
            if(selectImage != -1){
                // Every stored shape whose id equals the selected index is updated, not just the
                // first match.
                for (int i = 0; i < ShapeStore.shapeItems.size(); i++){
                    if (ShapeStore.shapeItems.get(i).getId() == selectImage){
                        ShapeItem shapeData;
                        shapeData = ShapeStore.shapeItems.get(i);
                        // The z order is set before masking because the mask is built from the
                        // value just stored.
                        ShapeStore.shapeItems.get(i).setZOrder(shape.getAdapterPosition());
                        Bitmap bitmap = editor.activity.createMaskedBitmap(shapeData.getZOrder(), shapeData.getDisplayBitmap());
                        ImageView imageView = shapeData.getImageView();
                        // The background is cleared before the new drawable is set.
                        imageView.setBackground(null);
                        imageView.setBackground(new BitmapDrawable(editor.activity.getResources(), bitmap));
                        // Drawable alpha runs from 0 to 255, so the seek bar progress is used
                        // directly as opacity.
                        imageView.getBackground().setAlpha(editor.activity.opacitySeekBar.getProgress());
                        if (editor.activity.maskedBitmap != null) {
                            editor.activity.maskedBitmap = null;
                            editor.activity.scaledMask = null;
                        }
                    }
                }
            }}}
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
