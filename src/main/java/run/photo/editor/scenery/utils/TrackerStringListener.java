package run.photo.editor.scenery.utils;

import c.a.a.t;

class TrackerStringListener implements t.b_2<String> {
    final Tracker mTracker;

    TrackerStringListener(Tracker tracker) {
        mTracker = tracker;
    }

    @Override
    public void a(String response) {
        // Overwrites any earlier response with the latest one; a null response is stored as is.
        mTracker.response = response;
    }
}
