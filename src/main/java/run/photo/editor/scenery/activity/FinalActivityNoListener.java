/*
 * Dialog button handler that dismisses the dialog it is attached to and takes no further action.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class FinalActivityNoListener implements DialogInterface.OnClickListener {
    final FinalActivity activity;

    FinalActivityNoListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
