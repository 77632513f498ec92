/*
 * Ad callbacks for CreationViewActivity that only write error-level Logcat lines under one fixed
 * tag, so both a success and a failure appear in error-filtered logs.
 */
package run.photo.editor.scenery.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs banner load results for CreationViewActivity; the other callbacks do nothing.
 */
class CreationViewAdLogListener extends AdListener {
    final CreationViewActivity activity;

    CreationViewAdLogListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The message is fixed; errorCode is not included.
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    @Override
    public void onAdOpened() {
    }
}
