/*
 * Opens the privacy policy from the main screen's privacy text, reaching the activity through
 * MainActivity's activity field.
 */
package run.photo.editor.scenery.activity;

import android.view.View;

import run.photo.editor.scenery.MitUtils.AppStoreLauncher;

class PrivacyLinkListener implements View.OnClickListener {
    final MainActivity activity;

    PrivacyLinkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppStoreLauncher.openPrivacyPolicy(activity.activity);
    }
}
