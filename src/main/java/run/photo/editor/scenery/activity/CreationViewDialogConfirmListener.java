/*
 * Positive-button handler for a CreationViewActivity confirmation dialog. It deletes the photo
 * currently shown through the activity, then dismisses the dialog.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class CreationViewDialogConfirmListener implements DialogInterface.OnClickListener {
    final CreationViewActivity activity;

    CreationViewDialogConfirmListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteCurrentPhoto();
        dialog.dismiss();
    }
}
