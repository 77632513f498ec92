/*
 * When EditActivity's interstitial is closed, this opens FinalActivity and then has the activity
 * load another ad. The editor itself is not finished.
 */
package run.photo.editor.scenery.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class EditAdCloseListener extends AdListener {
    final EditActivity activity;

    EditAdCloseListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.startActivity(new Intent(this.activity, FinalActivity.class));
        this.activity.loadAd();
    }

    @Override
    public void onAdLoaded() {
    }
}
