/*
 * Positive-button handler for a CreationActivity confirmation dialog. It deletes the selected
 * files through the activity first, then dismisses the dialog.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class CreationDialogConfirmListener implements DialogInterface.OnClickListener {
    final CreationActivity activity;

    CreationDialogConfirmListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteSelectedFiles();
        dialog.dismiss();
    }
}
