package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class AppListResponseListener implements Response.Listener<String> {
    final AdsGridLoader loader;

    AppListResponseListener(AdsGridLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject lists = new JSONObject(response);
            readApps(lists.getJSONArray("home"), this.loader.homeAppsList);
            readApps(lists.getJSONArray("exit"), this.loader.exitAppsList);
            readApps(lists.getJSONArray("trending"), this.loader.trendingAppsList);
        } catch (JSONException e) {
            Log.e("Error Grid Ads", "==>" + e.getMessage());
            return;
        }
        if (this.loader.activity instanceof AdsGridLoader.AdsGridListener)
            ((AdsGridLoader.AdsGridListener) this.loader.activity).onAdsLoaded();
    }

    private static void readApps(JSONArray apps, List<AppItem> list) throws JSONException {
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            list.add(new AppItem(app.getString("package_name"), app.getString("title"), app.getString("icon")));
        }
    }
}
