/*
 * Applies a chosen effect index to the selected shape in EditActivity. It shows a toast and stops
 * when the edit layer has one child or no image is selected. Otherwise it finds the ShapeStore
 * item whose id equals the selected shape id and runs the effect on a copy of baseBitmap. It then
 * masks the result with createMaskedBitmap and sets it as the shape view's background, at the
 * opacity bar's alpha.
 */
package run.photo.editor.scenery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import run.photo.editor.scenery.ShapeUtils.ShapeItem;
import run.photo.editor.scenery.utils.ShapeStore;

class EditEffectSelectListener implements com.lyrebirdstudio.lyrebirdlibrary.o.a_2 {
    final EditActivity activity;

    EditEffectSelectListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void a(int effectIndex) {
        int selectedShapeId = this.activity.getSelectedShapeId();
        // The checks run in order. One child in editLayer counts as too few shapes, so this toast
        // wins over the selection toast.
        if (this.activity.editLayer.getChildCount() == 1) {
            Toast.makeText(this.activity.getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
        } else if (!this.activity.imageSelected) {
            Toast.makeText(this.activity.getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
        } else if (selectedShapeId != -1) {
            for (int i = 0; i < ShapeStore.shapeItems.size(); i++) {
                if (ShapeStore.shapeItems.get(i).getId() == selectedShapeId) {
                    ShapeItem shapeItem = ShapeStore.shapeItems.get(i);
                    if (this.activity.baseBitmapCopy != null) {
                        // The copy is refreshed from baseBitmap as a mutable ARGB_8888 bitmap, so
                        // each effect starts from the original rather than building on the last
                        // one. This happens only when a copy already exists.
                        this.activity.baseBitmapCopy = this.activity.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    // Indices above 33 skip the effect call, so the shape gets the plain copy.
                    if (effectIndex <= 33) {
                        EffectFragment.a(effectIndex, this.activity.baseBitmapCopy);
                    }
                    ShapeStore.shapeItems.get(i).setDisplayBitmap(this.activity.baseBitmapCopy);
                    // The mask is chosen by the shape's z-order and applied to the display bitmap
                    // that was just stored.
                    this.activity.pendingBitmap = this.activity.createMaskedBitmap(shapeItem.getZOrder(), shapeItem.getDisplayBitmap());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), this.activity.pendingBitmap);
                    ImageView imageView = shapeItem.getImageView();
                    imageView.setBackground(null);
                    imageView.setBackground(bitmapDrawable);
                    // The seek bar's progress is used directly as the drawable's alpha.
                    imageView.getBackground().setAlpha(this.activity.opacitySeekBar.getProgress());
                    imageView.invalidate();
                    // The drawable now holds pendingBitmap, so the activity's working bitmap
                    // references are dropped.
                    if (this.activity.pendingBitmap != null) {
                        this.activity.pendingBitmap = null;
                        this.activity.maskedBitmap = null;
                        this.activity.scaledMask = null;
                    }
                }
            }
        }
    }
}
