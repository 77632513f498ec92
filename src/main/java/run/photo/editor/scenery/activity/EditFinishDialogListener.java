/*
 * Ends editing from a dialog. It clears the shape, sticker and clip-art selection UI and flattens
 * the edit and sticker layers into ShapeStore.finalBitmap. It then shows the interstitial if one
 * is loaded, or opens FinalActivity directly.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;
import android.content.Intent;

import run.photo.editor.scenery.utils.ShapeStore;

class EditFinishDialogListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    EditFinishDialogListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These are cleared before the merge, so the layers are flattened without selection
        // controls.
        this.activity.clearShapeSelection();
        this.activity.hideStickerControls();
        this.activity.clearClipArtSelection();
        ShapeStore.finalBitmap = ShapeStore.mergeLayers(this.activity.editLayer, this.activity.stickerLayer);
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        } else {
            this.activity.startActivity(new Intent(this.activity, FinalActivity.class));
        }
        // The dialog is dismissed only after navigation has started.
        dialog.dismiss();
    }
}
