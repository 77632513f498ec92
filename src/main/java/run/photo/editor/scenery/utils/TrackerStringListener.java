package run.photo.editor.scenery.utils;

import com.android.volley.Response;

class TrackerStringListener implements Response.Listener<String> {
    final Tracker mTracker;

    TrackerStringListener(Tracker tracker) {
        mTracker = tracker;
    }

    @Override
    public void onResponse(String response) {
        // Overwrites any earlier response with the latest one; a null response is stored as is.
        mTracker.response = response;
    }
}
