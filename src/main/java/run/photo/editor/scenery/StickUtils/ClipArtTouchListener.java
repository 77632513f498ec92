/*
 * Moves a ClipArt across its RelativeLayout parent by rewriting the left and top margins of the
 * ClipArt's shared layoutParams. ACTION_DOWN raises the view, fires its click and records the
 * finger's offset from the current margins. ACTION_MOVE turns each raw finger position back into a
 * margin, keeping part of the view inside the parent. Every touch shows the controls. Dragging is
 * skipped while the ClipArt is frozen.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import run.photo.editor.scenery.R;

class ClipArtTouchListener implements View.OnTouchListener {


    final ClipArt clipArt;
    final GestureDetector gestureDetector;


    ClipArtTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
        // The detector is fed only ACTION_DOWN events below.
        this.gestureDetector = new GestureDetector(this.clipArt.context,
                new DoubleTapIgnorer(this));
    }


    /**
     * Returns true even when frozen, so the view keeps receiving the MOVE events of the gesture.
     */
    public boolean onTouch(View view, MotionEvent mv) {

        this.clipArt.showControls();
        int rawX;
        int rawY;

        if (!this.clipArt.frozen) {
            switch (mv.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.clipArt.selfView.invalidate();
                    this.gestureDetector.onTouchEvent(mv);
                    this.clipArt.selfView.bringToFront();
                    this.clipArt.selfView.performClick();
                    // Touching at rawX 500 with leftMargin 200 gives an offset of 300, so moving
                    // to 560 sets the margin to 260.
                    this.clipArt.dragOffsetX = (int) (mv.getRawX() - this.clipArt.layoutParams.leftMargin);
                    this.clipArt.dragOffsetY = (int) (mv.getRawY() - this.clipArt.layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) mv.getRawX();
                    rawY = (int) mv.getRawY();
                    this.clipArt.parentLayout = (RelativeLayout) this.clipArt.getParent();
                    // The new margin must lie strictly between −2/3 of the view size and the
                    // parent size minus 1/3 of it, which keeps at least a third on screen. With
                    // width 300 and parent 1080, leftMargin must be in (−200, 980). Out of range,
                    // that axis keeps its old margin.
                    if (rawX - this.clipArt.dragOffsetX > (-(this.clipArt.selfView.getWidth() * 2) / 3) && rawX - this.clipArt.dragOffsetX < this.clipArt.parentLayout.getWidth() - this.clipArt.selfView.getWidth() / 3) {
                        this.clipArt.layoutParams.leftMargin = rawX - this.clipArt.dragOffsetX;
                    }
                    if (rawY - this.clipArt.dragOffsetY > (-(this.clipArt.selfView.getHeight() * 2) / 3) && rawY - this.clipArt.dragOffsetY < this.clipArt.parentLayout.getHeight() - this.clipArt.selfView.getHeight() / 3) {
                        this.clipArt.layoutParams.topMargin = rawY - this.clipArt.dragOffsetY;
                    }
                    // Right and bottom margins are reset from a resource integer on every move.
                    this.clipArt.layoutParams.rightMargin = this.clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    this.clipArt.layoutParams.bottomMargin = this.clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    this.clipArt.selfView.setLayoutParams(this.clipArt.layoutParams);
            }
        }
        return true;
    }
}
