/*
 * Dialog click handler for FinalActivity: passes the activity's currentBitmap with tag "3" to its
 * imageSaveHelper.handleBitmap, logs any exception, then dismisses the dialog.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class FinalDialogListener implements DialogInterface.OnClickListener {


    final FinalActivity finalActivity;

    FinalDialogListener(FinalActivity finalActivity) {
        this.finalActivity = finalActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        try {
            finalActivity.imageSaveHelper.handleBitmap(finalActivity.currentBitmap, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
