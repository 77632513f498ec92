/*
 * Dialog button handler that asks the given FinalActivity to request storage permission, then
 * dismisses the dialog.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class FinalActivityYesListener implements DialogInterface.OnClickListener {
    final FinalActivity activity;

    FinalActivityYesListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestStoragePermission();

        dialog.dismiss();
    }
}
