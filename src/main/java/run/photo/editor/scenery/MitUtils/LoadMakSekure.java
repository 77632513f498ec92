package run.photo.editor.scenery.MitUtils;

import android.content.Context;

import run.photo.editor.scenery.R;

/**
 * Gives the server's base URL. Takes any Context because Tracker, a BroadcastReceiver, has no
 * Activity.
 */
public class LoadMakSekure {
    final Context context;

    public LoadMakSekure(Context context) {
        this.context = context;
    }

    /**
     * The server_url setting; it ends in "/", so callers append the endpoint name.
     */
    public String MitAdsService() {
        return context.getString(R.string.server_url);
    }
}
