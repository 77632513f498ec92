package run.photo.editor.scenery.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AppController;
import run.photo.editor.scenery.MitUtils.LoadMakSekure;

/**
 * Receives com.android.vending.INSTALL_REFERRER and reports the referring package to the server.
 */
public class Tracker extends BroadcastReceiver {
    /**
     * The server's reply to the last report; TrackerStringListener sets it.
     */
    String response;

    /**
     * The request is only queued here. Volley delivers the reply later, after onReceive has
     * returned.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String fromPackage = referringPackage(intent.getStringExtra("referrer"));
        String url = new LoadMakSekure(context).MitAdsService() + "package_report";
        PackageReportRequest request = new PackageReportRequest(this, Request.Method.POST, url, new TrackerStringListener(this), new TrackerErrorListener(this), fromPackage);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The referrer is either a (possibly URL-encoded) query such as "utm_source=PKG&..." or the
     * package name alone, as in this app's own store links.
     */
    static String referringPackage(String referrer) {
        if (referrer == null)
            return null;
        // Decoding first lets an encoded "utm_source%3D...%26..." match as well.
        String decoded = Uri.decode(referrer);
        int start = decoded.indexOf("utm_source=");
        if (start < 0)
            return decoded;
        start += "utm_source=".length();
        int end = decoded.indexOf('&', start);
        // For example, "utm_source=a.b&utm_medium=c" gives "a.b". With no '&', the rest of the
        // string is used. An empty value gives "".
        return end < 0 ? decoded.substring(start) : decoded.substring(start, end);
    }
}
