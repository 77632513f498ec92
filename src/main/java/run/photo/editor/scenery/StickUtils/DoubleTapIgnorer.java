/*
 * Gesture callback for ClipArtTouchListener's detector; only double taps are overridden.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapIgnorer extends GestureDetector.SimpleOnGestureListener {


    final ClipArtTouchListener owner;


    DoubleTapIgnorer(ClipArtTouchListener listener) {
        this.owner = listener;
    }


    /**
     * Returning false leaves the double tap unconsumed.
     */
    @Override public boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}
