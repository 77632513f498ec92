/*
 * Resizes a ShapeView from its resize handle while keeping its center in place. ACTION_DOWN stores
 * the raw touch point and the starting size and margins on the ShapeView. Each ACTION_MOVE
 * measures the drag from that stored point and projects it onto the shape's rotated axes. It then
 * grows each axis by twice the projection and moves the margin back by one projection, so both
 * edges move equally.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ResizeTouchListener implements View.OnTouchListener {
    final ShapeView shapeView;

    ResizeTouchListener(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (this.shapeView.frozen == false) {
            int x = (int) motionEvent.getRawX();
            int y = (int) motionEvent.getRawY();
            // Refreshes the shared params from the view before either case reads or writes them.
            this.shapeView.params = (RelativeLayout.LayoutParams) this.shapeView.shapeLayout.getLayoutParams();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.shapeView.shapeLayout.invalidate();
                    this.shapeView.dragOffsetX = x;
                    this.shapeView.dragOffsetY = y;
                    this.shapeView.startWidth = this.shapeView.shapeLayout.getWidth();
                    this.shapeView.startHeight = this.shapeView.shapeLayout.getHeight();
                    this.shapeView.startLeftMargin = this.shapeView.params.leftMargin;
                    this.shapeView.startTopMargin = this.shapeView.params.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dragAngle = (float) Math.toDegrees(Math.atan2(y - this.shapeView.dragOffsetY, x - this.shapeView.dragOffsetX));
                    // atan2 returns angles from -180 to 180 degrees, and adding 360 to the
                    // negative ones maps the result to 0 to 360.
                    if (dragAngle < 0.0f) {
                        dragAngle += 360.0f;
                    }
                    // Project the drag onto the view's rotated axes
                    int deltaX = x - this.shapeView.dragOffsetX;
                    int deltaY = y - this.shapeView.dragOffsetY;
                    int deltaYSquared = deltaY * deltaY;
                    // Example: with no rotation, a drag of 30 right and 40 down has a length of 50
                    // at about 53 degrees, which gives a widthChange of about 30 and a
                    // heightChange of about 40.
                    int widthChange = ((int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.cos(Math.toRadians(dragAngle - this.shapeView.shapeLayout.getRotation()))));
                    int heightChange = ((int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.sin(Math.toRadians(dragAngle - this.shapeView.shapeLayout.getRotation()))));
                    // Example: a start width of 500 with a widthChange of 30 becomes 560, and
                    // leftMargin moves 30 to the left, so the center stays put.
                    int newWidth = (widthChange * 2) + this.shapeView.startWidth;
                    int newHeight = (heightChange * 2) + this.shapeView.startHeight;
                    // Each axis is checked on its own; at 250 or below, that axis keeps its
                    // previous size and margin.
                    if (newWidth > 250) {
                        this.shapeView.params.width = newWidth;
                        this.shapeView.params.leftMargin = this.shapeView.startLeftMargin - widthChange;
                    }
                    if (newHeight > 250) {
                        this.shapeView.params.height = newHeight;
                        this.shapeView.params.topMargin = this.shapeView.startTopMargin - heightChange;
                    }
                    this.shapeView.shapeLayout.setLayoutParams(this.shapeView.params);
                    // A long click is performed on every move, so any long-click listener on the
                    // shape runs during resizing.
                    this.shapeView.shapeLayout.performLongClick();
                    break;
            }
        }

        return true;
    }
}
