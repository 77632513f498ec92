/*
 * Opens the privacy policy from the exit dialog's privacy text, passing MainActivity's stored
 * activity reference to AppStoreLauncher.
 */
package run.photo.editor.scenery.activity;

import android.view.View;

import run.photo.editor.scenery.MitUtils.AppStoreLauncher;

class DialogPrivacyListener implements View.OnClickListener {
    final MainActivity activity;

    DialogPrivacyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppStoreLauncher.openPrivacyPolicy(activity.activity);
    }
}
