/*
 * Handles "Update" in the update dialog: clears is_remind_me_later, opens the store page for this
 * app's own package name, then dismisses the dialog.
 */
package run.photo.editor.scenery.activity;

import android.app.Activity;
import android.content.DialogInterface;

import run.photo.editor.scenery.MitUtils.AppStoreLauncher;
import run.photo.editor.scenery.utils.AppPreferences;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    UpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getInstance().putBoolean("is_remind_me_later", false);
        AppStoreLauncher.openPlayStore(this.activity, this.activity.getPackageName());
        dialog.dismiss();
    }
}
