/*
 * Resizes a ClipArt when its handle is dragged. On press it stores the touch point, size and
 * margins on the ClipArt. On each move it projects the drag onto the view's rotated axes and sets
 * the size and margins from those stored values. A frozen ClipArt does not change, but its events
 * are still consumed.
 */
package run.photo.editor.scenery.StickUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ResizeTouchListener implements View.OnTouchListener {
    final ClipArt clipArt;

    ResizeTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns true, so the handle consumes every event even while frozen.
        if (!this.clipArt.frozen) {

            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();

            // The params are read again on every event, and the cast needs the view's parent to be
            // a RelativeLayout.
            clipArt.layoutParams = (RelativeLayout.LayoutParams) clipArt.selfView.getLayoutParams();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clipArt.selfView.invalidate();

                    clipArt.dragOffsetX = rawX;
                    clipArt.dragOffsetY = rawY;

                    // Size and margins are captured at press so each move applies to these values
                    // instead of adding up.
                    clipArt.startWidth = clipArt.selfView.getWidth();
                    clipArt.startHeight = clipArt.selfView.getHeight();

                    clipArt.startLeftMargin = clipArt.layoutParams.leftMargin;
                    clipArt.startTopMargin = clipArt.layoutParams.topMargin;

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This is the drag direction in screen space, in the range 0–360. A drag
                    // straight right gives 0, and a drag straight down gives 90, because screen y
                    // grows downward.
                    float degrees = (float) Math.toDegrees(Math.atan2(
                            rawY - clipArt.dragOffsetY, rawX - clipArt.dragOffsetX));
                    if (degrees < 0.0f) {
                        degrees += 360.0f;
                    }
                    int deltaX = rawX - clipArt.dragOffsetX;
                    int deltaY = rawY - clipArt.dragOffsetY;
                    int deltaYSquared = deltaY * deltaY;
                    // Drag length times the cosine of the direction relative to the view's
                    // rotation gives the drag along the view's own x axis. Example: the view is
                    // rotated 90° and the drag goes 30 px down. The direction is 90, minus 90
                    // gives 0, so distanceX is 30 and distanceY is 0.
                    int distanceX = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.cos(Math.toRadians(degrees - clipArt.selfView.getRotation())));
                    // the vertical offset is the same drag projected onto the view's vertical axis
                    int distanceY = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.sin(Math.toRadians(degrees - clipArt.selfView.getRotation())));
                    // Size grows by twice the distance while the margin shrinks by the distance
                    // once, so the view grows on both sides around a fixed center. Example: width
                    // 200 and distanceX 20 give width 240 and a left margin 20 smaller.
                    int newHeight = (clipArt.startHeight + (distanceY * 2));
                    int newWidth = (clipArt.startWidth + (distanceX * 2));
                    // Width must stay above 160 and height above 150. A move that would cross
                    // either limit leaves that side's size and margin as they were.
                    if (newWidth > 160) {
                        clipArt.layoutParams.width = newWidth;
                        clipArt.layoutParams.leftMargin = clipArt.startLeftMargin - distanceX;
                    }
                    if (newHeight > 150) {
                        clipArt.layoutParams.height = newHeight;
                        clipArt.layoutParams.topMargin = clipArt.startTopMargin - distanceY;
                    }
                    clipArt.selfView.setLayoutParams(clipArt.layoutParams);
                    clipArt.selfView.performLongClick();
                    break;
            }
            return true;
        }
        return true;
    }
}
