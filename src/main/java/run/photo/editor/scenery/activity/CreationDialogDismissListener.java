/*
 * Negative-button handler for a CreationActivity dialog. It only dismisses the dialog and does not
 * touch the files or the activity.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class CreationDialogDismissListener implements DialogInterface.OnClickListener {
    final CreationActivity activity;

    CreationDialogDismissListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
