/*
 * Handles a tap on a row of the shape list in the edit screen by making that row's position the
 * z-order of the currently selected shape. It shows a toast and stops when the edit layer holds
 * only one child or no image is selected, and it does nothing when no shape id is selected. The
 * change is written into the shared ShapeStore list and drawn as a new masked background on the
 * shape's image view.
 */
package run.photo.editor.scenery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import run.photo.editor.scenery.ShapeUtils.ShapeItem;
import run.photo.editor.scenery.utils.ShapeStore;

class ShapeTapListener implements View.OnClickListener {
    /**
     * The shape adapter that created this listener
     */
    final EditActivity.ShapeAdapter adapter;
    /**
     * The shape holder that contains this view
     */
    final EditActivity.ShapeAdapter.ShapeViewHolder holder;

    ShapeTapListener(EditActivity.ShapeAdapter adapter, EditActivity.ShapeAdapter.ShapeViewHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // -1 is treated below as having no selected shape.
        int selectedShapeId = -1;
        try {
            selectedShapeId = adapter.activity.getSelectedShapeId();
            if (adapter.activity.editLayer.getChildCount() == 1){
                Toast.makeText(adapter.activity.getApplicationContext(),"Please Add More Shape",
                        Toast.LENGTH_SHORT).show();

            }else{

            if (!adapter.activity.imageSelected) {
                Toast.makeText(adapter.activity.getApplicationContext(), "Please Tap to Select Image",
                        Toast.LENGTH_SHORT).show();
            }else{
            if(selectedShapeId != -1){
                // Every stored shape whose id equals the selected id is updated, not just the
                // first match.
                for (int i = 0; i < ShapeStore.shapeItems.size(); i++){
                    if (ShapeStore.shapeItems.get(i).getId() == selectedShapeId){
                        ShapeItem shapeData;
                        shapeData = ShapeStore.shapeItems.get(i);
                        // shapeData is the same stored object, so getZOrder on the next line
                        // already returns the tapped row's position; tapping row 2 passes 2 to
                        // createMaskedBitmap.
                        ShapeStore.shapeItems.get(i).setZOrder(holder.getAdapterPosition());
                        Bitmap bitmap = adapter.activity.createMaskedBitmap(shapeData.getZOrder(), shapeData.getDisplayBitmap());
                        ImageView imageView = shapeData.getImageView();
                        imageView.setBackground(null);
                        imageView.setBackground(new BitmapDrawable(adapter.activity.getResources(), bitmap));
                        // The new background takes its alpha from the opacity seek bar's current
                        // progress.
                        imageView.getBackground().setAlpha(adapter.activity.opacitySeekBar.getProgress());
                        // The activity's cached mask bitmaps are dropped after each rebuild.
                        if (adapter.activity.maskedBitmap != null) {
                            adapter.activity.maskedBitmap = null;
                            adapter.activity.scaledMask = null;
                        }
                    }
                }
            }}}
        }
        catch (OutOfMemoryError e) {
            // Running out of memory while building the bitmap is printed and the tap is otherwise
            // ignored; other exceptions are not caught here.
            e.printStackTrace();
        }
    }
}
