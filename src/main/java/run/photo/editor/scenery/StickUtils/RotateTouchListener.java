/*
 * Rotates a ClipArt when its handle is dragged around the ClipArt's center. On press it stores the
 * starting rotation, the center in parent coordinates and the vector from the center to the touch.
 * On each move the rotation becomes the start rotation plus the angle between that first vector
 * and the current one. A frozen ClipArt does not change, but its events are still consumed.
 */
package run.photo.editor.scenery.StickUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class RotateTouchListener implements View.OnTouchListener {
    final ClipArt clipArt;

    RotateTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.clipArt.frozen) {

            clipArt.layoutParams = (RelativeLayout.LayoutParams) clipArt.selfView.getLayoutParams();
            clipArt.parentLayout = (RelativeLayout) clipArt.getParent();

            int[] parentLocation = new int[2];
            clipArt.parentLayout.getLocationOnScreen(parentLocation);
            // The raw touch point is shifted into parent coordinates so it can be compared with
            // the center, which is built from the margins.
            int touchX = ((int) motionEvent.getRawX()) - parentLocation[0];
            int touchY = ((int) motionEvent.getRawY()) - parentLocation[1];

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clipArt.selfView.invalidate();
                    clipArt.startRotation = clipArt.selfView.getRotation();
                    clipArt.anchorX = clipArt.layoutParams.leftMargin + (clipArt.getWidth() / 2);
                    clipArt.anchorY = clipArt.layoutParams.topMargin + (clipArt.getHeight() / 2);
                    clipArt.dragOffsetX = touchX - clipArt.anchorX;
                    // The y difference is flipped to anchor minus touch so that atan2 measures
                    // angles upward, as on standard math axes.
                    clipArt.dragOffsetY = clipArt.anchorY - touchY;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: the press is directly right of the center (0°) and the finger moves
                    // directly above it (90°). Then 0 − 90 gives −90, which becomes 270, a
                    // clockwise view rotation equal to a quarter turn counterclockwise. The cast
                    // to int drops fractions of a degree.
                    int newAngle = (int) (Math.toDegrees(Math.atan2(clipArt.dragOffsetY, clipArt.dragOffsetX)) -
                            Math.toDegrees(Math.atan2(clipArt.anchorY - touchY, touchX - clipArt.anchorX)));
                    if (newAngle < 0) {
                        newAngle += 360;
                    }
                    clipArt.selfView.setRotation((newAngle + clipArt.startRotation) % 360.0f);
                    break;
            }
            return true;
        }
        return true;
    }
}
