/*
 * Negative-button handler for a CreationViewActivity dialog. It only dismisses the dialog, so the
 * shown photo stays as it is.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class CreationViewDialogDismissListener implements DialogInterface.OnClickListener {
    final CreationViewActivity activity;

    CreationViewDialogDismissListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
