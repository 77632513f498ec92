/*
 * Ad callbacks for CreationActivity that only write error-level Logcat lines under one fixed tag,
 * so a success and a failure both show up in error-filtered logs.
 */
package run.photo.editor.scenery.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs banner load results for CreationActivity; the other callbacks do nothing.
 */
class CreationAdLogListener extends AdListener {
    final CreationActivity activity;

    CreationAdLogListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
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
