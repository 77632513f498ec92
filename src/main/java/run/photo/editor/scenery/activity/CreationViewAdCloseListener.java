/*
 * Finishes CreationViewActivity when its interstitial ad is closed, then has the activity load
 * another interstitial. A completed load is ignored here.
 */
package run.photo.editor.scenery.activity;

import com.google.android.gms.ads.AdListener;

class CreationViewAdCloseListener extends AdListener {
    final CreationViewActivity activity;

    CreationViewAdCloseListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.finish();
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded() {
    }
}
