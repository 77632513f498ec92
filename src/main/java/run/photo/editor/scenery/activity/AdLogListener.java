/*
 * Listener for ad events that logs under the tag "TAG" when an ad loads or fails to load, and does
 * nothing when an ad opens, closes or leaves the app.
 */
package run.photo.editor.scenery.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdLogListener extends AdListener {
    /**
     * The activity that owns the ad
     */
    final FinalActivity activity;

    AdLogListener(FinalActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail" );
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded" );
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
