package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.app.Activity;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import run.photo.editor.scenery.MitUtils.LoadMakSekure;

/**
 * Asks the server for its app lists as soon as it is constructed. The lists stay empty until the
 * reply arrives; then the activity, when it is an AdsGridListener, is told.
 */
public class AdsGridLoader {
    public interface AdsGridListener {
        void onAdsLoaded();
    }

    final Activity activity;
    public final List<AppItem> homeAppsList = new ArrayList<>();
    public final List<AppItem> exitAppsList = new ArrayList<>();
    public final List<AppItem> trendingAppsList = new ArrayList<>();

    public AdsGridLoader(Activity activity) {
        this.activity = activity;
        String url = new LoadMakSekure(activity).MitAdsService() + "app_list";
        AppListRequest request = new AppListRequest(this, Request.Method.POST, url, new AppListResponseListener(this), new AppListErrorListener(this));
        AppController.getInstance().addToRequestQueue(request);
    }
}
