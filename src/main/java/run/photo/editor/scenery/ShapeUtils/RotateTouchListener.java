/*
 * Rotates a ShapeView from its rotate handle around the shape's center. Touch points are converted
 * from screen coordinates to parent coordinates. ACTION_DOWN stores the starting rotation, the
 * center (computed from the margins and the view size) and the vector from that center to the
 * touch. Each ACTION_MOVE sets the rotation to the starting rotation plus the angle between the
 * stored vector and the current one.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class RotateTouchListener implements View.OnTouchListener {
    final ShapeView shapeView;

    RotateTouchListener(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (this.shapeView.frozen == false) {
            this.shapeView.params = (RelativeLayout.LayoutParams) this.shapeView.shapeLayout.getLayoutParams();
            this.shapeView.parentLayout = (RelativeLayout) this.shapeView.getParent();
            int[] parentLocation = new int[2];
            this.shapeView.parentLayout.getLocationOnScreen(parentLocation);
            int touchX = ((int) motionEvent.getRawX()) - parentLocation[0];
            int touchY = ((int) motionEvent.getRawY()) - parentLocation[1];
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.shapeView.shapeLayout.invalidate();
                    this.shapeView.startRotation = this.shapeView.shapeLayout.getRotation();
                    this.shapeView.pivotX = this.shapeView.params.leftMargin + (this.shapeView.getWidth() / 2);
                    this.shapeView.pivotY = this.shapeView.params.topMargin + (this.shapeView.getHeight() / 2);
                    this.shapeView.dragOffsetX = touchX - this.shapeView.pivotX;
                    // The y difference is taken as center minus touch, so the vector uses an
                    // upward y axis for atan2.
                    this.shapeView.dragOffsetY = this.shapeView.pivotY - touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Angle between the touch-down vector and the current one, around the view center
                    int degrees = (int) (Math.toDegrees(Math.atan2(this.shapeView.dragOffsetY, this.shapeView.dragOffsetX)) - Math.toDegrees(Math.atan2(this.shapeView.pivotY - touchY, touchX - this.shapeView.pivotX)));
                    // Example: a down vector pointing right (0 degrees) and a current vector
                    // pointing up (90 degrees) give -90, which becomes 270. As a clockwise view
                    // rotation, 270 turns the shape 90 degrees counterclockwise, following the
                    // finger.
                    if (degrees < 0) {
                        degrees += 360;
                    }
                    // The modulo keeps the sum below 360 once startRotation is added.
                    this.shapeView.shapeLayout.setRotation((degrees + this.shapeView.startRotation) % 360.0f);
                    break;
            }
        }
        return true;
    }
}
