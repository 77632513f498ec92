/*
 * Closes the wallpaper confirmation dialog in FinalActivity when CANCEL is pressed, and does
 * nothing else.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FinalActivity activity;

    DismissDialogListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
