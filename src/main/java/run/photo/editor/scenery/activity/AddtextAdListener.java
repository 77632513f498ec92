package run.photo.editor.scenery.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AddtextAdListener extends AdListener {
    final AddtextActivity activity;

    AddtextAdListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }
}
