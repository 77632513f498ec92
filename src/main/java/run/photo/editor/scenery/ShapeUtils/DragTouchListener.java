/*
 * Moves a ShapeView by dragging it, writing new margins into the ShapeView's shared params object
 * and applying them. ACTION_DOWN records the offset between the raw touch point and the current
 * left and top margins. Each ACTION_MOVE subtracts that offset from the raw point to get the new
 * margins, so the shape follows the finger without jumping to it. The controls are shown on every
 * touch, and only the down event is passed to the gesture detector.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import run.photo.editor.scenery.R;

class DragTouchListener implements View.OnTouchListener {
    final ShapeView shapeView;
    final GestureDetector gestureDetector;

    DragTouchListener(ShapeView shapeView) {
        this.shapeView = shapeView;
        this.gestureDetector = new GestureDetector(this.shapeView.context, new TouchGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // This runs before the frozen check, so touching a frozen shape still shows its handles.
        this.shapeView.showControls();

        if (this.shapeView.frozen == false) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.shapeView.shapeLayout.invalidate();
                    this.gestureDetector.onTouchEvent(motionEvent);
                    this.shapeView.shapeLayout.bringToFront();
                    this.shapeView.shapeLayout.performClick();
                    // Example: a touch at raw x 300 on a shape with leftMargin 100 stores 200, and
                    // a later move to raw x 350 sets leftMargin to 150.
                    this.shapeView.dragOffsetX =
                            (int) (motionEvent.getRawX() - this.shapeView.params.leftMargin);
                    this.shapeView.dragOffsetY =
                            (int) (motionEvent.getRawY() - this.shapeView.params.topMargin);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();
                    this.shapeView.parentLayout = (RelativeLayout) this.shapeView.getParent();
                    // Keep at least a third of the view inside the parent
                    if ((x - this.shapeView.dragOffsetX)
                            > (-(this.shapeView.shapeLayout.getWidth() * 2 / 3))
                            && (x - this.shapeView.dragOffsetX)
                            < (this.shapeView.parentLayout.getWidth()
                            - this.shapeView.shapeLayout.getWidth() / 3)) {
                        // Each axis is checked on its own, so a move past the edge on one axis
                        // still updates the other. Example: a width of 300 in a 900-wide parent
                        // accepts left margins strictly between -200 and 800.
                        this.shapeView.params.leftMargin = (x - this.shapeView.dragOffsetX);
                    }
                    if ((y - this.shapeView.dragOffsetY)
                            > (-(this.shapeView.shapeLayout.getHeight() * 2 / 3))
                            && (y - this.shapeView.dragOffsetY)
                            < (this.shapeView.parentLayout.getHeight()
                            - this.shapeView.shapeLayout.getHeight() / 3)) {
                        this.shapeView.params.topMargin = (y - this.shapeView.dragOffsetY);
                    }
                    // The right and bottom margins are reset to the resource value on every move.
                    this.shapeView.params.rightMargin =
                            this.shapeView.context.getResources().getInteger(R.integer.layout_group_margin);
                    this.shapeView.params.bottomMargin =
                            this.shapeView.context.getResources().getInteger(R.integer.layout_group_margin);
                    this.shapeView.shapeLayout.setLayoutParams(this.shapeView.params);
                    break;
            }
        }
        // Returning true consumes every event, so this view keeps receiving the later move events
        // of the gesture, even while frozen.
        return true;
    }
}
