/*
 * Receives the down events that the drag listener passes to its gesture detector; its double-tap
 * handler does nothing and returns false.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DragTouchListener dragListener;

    TouchGestureListener(DragTouchListener dragTouchListener) {
        this.dragListener = dragTouchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}
