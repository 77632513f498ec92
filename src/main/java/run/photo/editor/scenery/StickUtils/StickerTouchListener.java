/*
 * Moves, scales and rotates a StickerView by touch, choosing the gesture from the tag of the
 * touched view. Touches on the view tagged DraggableViewGroup drag the sticker by raw-coordinate
 * deltas. On the handle tagged iv_scale, a press stores a pivot at the sticker's center. Each
 * later move then grows or shrinks the layout size by a drag along the radius, and turns the
 * sticker toward the finger. All gesture state is kept in fields on the StickerView, so each
 * gesture depends on its press being handled first.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class StickerTouchListener implements View.OnTouchListener {
    final StickerView stickerView;

    StickerTouchListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The control items are shown on every event from either view, before the tag is checked.
        stickerView.setControlItemsVisible();
        if (view.getTag().equals("DraggableViewGroup")) {
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the sticker moves under the finger,
                    // which would shift view-local coordinates.
                    stickerView.lastRawX = motionEvent.getRawX();
                    stickerView.lastRawY = motionEvent.getRawY();
                    stickerView.performClick();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move adds only the change since the previous event. Example: last point
                    // 100,200 and current point 110,195 move the sticker by +10 and −5.
                    float deltaX = motionEvent.getRawX() - stickerView.lastRawX;
                    float deltaY = motionEvent.getRawY() - stickerView.lastRawY;
                    stickerView.setX(stickerView.getX() + deltaX);
                    stickerView.setY(stickerView.getY() + deltaY);
                    stickerView.lastRawX = motionEvent.getRawX();
                    stickerView.lastRawY = motionEvent.getRawY();
                    break;
            }
        } else if (view.getTag().equals("iv_scale")) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stickerView.startX = stickerView.getX();
                    stickerView.startY = stickerView.getY();

                    // scale variable
                    stickerView.prevRawX = motionEvent.getRawX();
                    stickerView.prevRawY = motionEvent.getRawY();
                    stickerView.startLayoutWidth = stickerView.getLayoutParams().width;
                    stickerView.startLayoutHeight = stickerView.getLayoutParams().height;

                    // trailingRawX and trailingRawY trail one step behind prevRawX and
                    // prevRawY.
                    stickerView.trailingRawX = motionEvent.getRawX();
                    stickerView.trailingRawY = motionEvent.getRawY();

                    // whole view calculation in kind of root view
                    int[] parentLocation = new int[2];
                    ((View) stickerView.getParent()).getLocationOnScreen(parentLocation);
                    // The pivot is the sticker's center in screen coordinates: the parent's screen
                    // position plus the sticker's x and y plus half its size. This makes it
                    // directly comparable with raw touch points.
                    stickerView.pivotX = parentLocation[0] + stickerView.getX() + stickerView.getWidth() / 2.0F;
                    stickerView.pivotY = parentLocation[1] + stickerView.getY() + stickerView.getHeight() / 2.0F;

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // scale

                    stickerView.currentRawX = motionEvent.getRawX();
                    stickerView.currentRawY = motionEvent.getRawY();
                    // angle is the direction of this step, and angle1 the direction from the pivot
                    // to the previous point. Within 25° of that line, either way, counts as a drag
                    // along the radius; the difference is taken modulo 180° because a line has two
                    // directions, so angles on both sides of ±180° compare right.
                    double angle = Math.atan2(motionEvent.getRawY() - stickerView.prevRawY, motionEvent.getRawX() - stickerView.prevRawX);
                    double angle1 = Math.atan2(stickerView.prevRawY - stickerView.pivotY, stickerView.prevRawX - stickerView.pivotX);
                    // Example: pivot at 500,500, previous point at 600,500 and current point at
                    // 610,502. Then angle is about 11.3°, angle1 is 0, diff_angle is about 11.3
                    // and the distance grows from 100 to about 110, so this step counts as
                    // growing.
                    double diff_angle = Math.abs(angle - angle1) * 180 / Math.PI % 180;
                    double TotalDistance = stickerView.distance(stickerView.pivotX, stickerView.pivotY, stickerView.prevRawX, stickerView.prevRawY);
                    double currentDistance = stickerView.distance(stickerView.pivotX, stickerView.pivotY, motionEvent.getRawX(), motionEvent.getRawY());

                    if (currentDistance > TotalDistance &&
                            (diff_angle < 25f || Math.abs(diff_angle - 180) < 25f)) {
                        // The step is the larger of the x and y movement, 10 in the example above.
                        // It is added to both width and height, so their difference stays the same
                        // rather than their ratio.
                        double new_w = Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - stickerView.prevRawX),
                                (double) Math.abs(motionEvent.getRawY() - stickerView.prevRawY)));
                        ViewGroup.LayoutParams params = stickerView.getLayoutParams();
                        params.width += new_w;
                        params.height += new_w;
                        stickerView.onSelectionChanged(true);

                    } else if (currentDistance < TotalDistance &&
                            (diff_angle < 25f || Math.abs(diff_angle - 180) < 25f) &&
                            (stickerView.getLayoutParams().width > 200 && stickerView.getLayoutParams().height > 200)) {
                        double new_w = Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - stickerView.prevRawX),
                                (double) Math.abs(motionEvent.getRawY() - stickerView.prevRawY)));
                        ViewGroup.LayoutParams params = stickerView.getLayoutParams();
                        params.width -= new_w;
                        params.height -= new_w;
                    }

                    // rotation
                    double rotation_angle = Math.atan2(motionEvent.getRawY() - stickerView.pivotY,
                            motionEvent.getRawX() - stickerView.pivotX) * 180 / Math.PI;
                    stickerView.setRotation((float) rotation_angle - 45.0f);
                    stickerView.onGestureEnd();


                    stickerView.trailingRawX = stickerView.currentRawX;
                    stickerView.trailingRawY = stickerView.currentRawY;
                    // The previous point is updated only after the tests, so the next move is
                    // measured against this event.
                    stickerView.prevRawX = motionEvent.getRawX();
                    stickerView.prevRawY = motionEvent.getRawY();
                    // Redraw and relayout are requested so the changed size and rotation take
                    // effect.
                    stickerView.postInvalidate();
                    stickerView.requestLayout();
                }
                break;
            }
        }
        return true;
    }
}
