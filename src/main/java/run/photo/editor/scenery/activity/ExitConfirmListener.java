/*
 * Confirms leaving the app from the exit dialog by closing the dialog and then finishing
 * MainActivity.
 */
package run.photo.editor.scenery.activity;

import android.app.Dialog;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    ExitConfirmListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog's window from outliving the activity that owns
        // it.
        dialog.dismiss();
        activity.activity.finish();
    }
}
