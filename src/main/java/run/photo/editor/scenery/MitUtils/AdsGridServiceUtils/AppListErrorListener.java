package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppListErrorListener implements Response.ErrorListener {
    final AdsGridLoader loader;

    AppListErrorListener(AdsGridLoader loader) {
        this.loader = loader;
    }

    /**
     * The lists stay empty, so the grids stay hidden.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
