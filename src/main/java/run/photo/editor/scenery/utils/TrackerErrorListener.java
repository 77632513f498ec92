package run.photo.editor.scenery.utils;

import c.a.a.t;
import c.a.a.y;

class TrackerErrorListener implements t.a_2 {
    final Tracker mTracker;

    TrackerErrorListener(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * Errors are ignored, so mTracker.response keeps its previous value.
     */
    @Override
    public void a(y error) {
    }
}
