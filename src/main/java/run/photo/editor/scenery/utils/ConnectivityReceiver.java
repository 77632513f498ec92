/*
 * Answers whether the device currently has an active network that is connected or connecting,
 * using the ConnectivityManager from the application-wide AppController instance.
 */
package run.photo.editor.scenery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AppController;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network (null) counts as offline, and a network that is still connecting
        // already counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
