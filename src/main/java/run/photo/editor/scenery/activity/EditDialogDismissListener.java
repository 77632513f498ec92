/*
 * Dialog button handler for EditActivity that only dismisses the dialog and leaves the editor's
 * state alone.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    EditDialogDismissListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
