package run.photo.editor.scenery.activity;

import android.view.View;

class GridItemLongClickListener implements View.OnLongClickListener {
    final CreationActivity.CreationAdapter gridAdapter;

    GridItemLongClickListener(CreationActivity.CreationAdapter creationAdapter) {
        this.gridAdapter = creationAdapter;
    }

    /**
     * A long press enters selection mode and swaps the toolbars (8 is GONE, 0 is VISIBLE).
     */
    @Override
    public boolean onLongClick(View view) {
        CreationActivity creationActivity = this.gridAdapter.activity;
        creationActivity.selectionMode = true;
        creationActivity.defaultToolbar.setVisibility(8);
        this.gridAdapter.activity.selectionToolbar.setVisibility(0);
        int position = this.gridAdapter.activity.recyclerView.getChildAdapterPosition(view);
        this.gridAdapter.activity.updateSelection(position);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
