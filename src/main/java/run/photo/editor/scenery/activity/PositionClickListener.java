package run.photo.editor.scenery.activity;

import android.view.View;

// Stores the clicked position as the selected index and shows the frame at that position.
class PositionClickListener implements View.OnClickListener {
    final EditActivity.FrameAdapter owner;
    final int position;
    PositionClickListener(EditActivity.FrameAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The index is stored before setFrameImage runs, and the same stored value is what gets
        // passed to it.
        owner.activity.selectedFrameIndex = position;
        owner.activity.setFrameImage(owner.activity.selectedFrameIndex);
    }
}
