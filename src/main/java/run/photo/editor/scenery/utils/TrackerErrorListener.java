package run.photo.editor.scenery.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TrackerErrorListener implements Response.ErrorListener {
    final Tracker mTracker;

    TrackerErrorListener(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * Errors are ignored, so mTracker.response keeps its previous value.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
