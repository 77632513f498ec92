/*
 * Starts multi-select from a long press on a grid thumbnail. After that, GridItemClickListener
 * routes plain clicks to updateSelection instead of opening the viewer.
 */
package run.photo.editor.scenery.activity;

import android.view.View;

class GridItemLongClickListener implements View.OnLongClickListener {
    final CreationActivity.CreationAdapter gridAdapter;

    GridItemLongClickListener(CreationActivity.CreationAdapter creationAdapter) {
        this.gridAdapter = creationAdapter;
    }

    /**
     * A long press enters selection mode and swaps the toolbars.
     */
    @Override
    public boolean onLongClick(View view) {
        this.gridAdapter.activity.selectionMode = true;
        this.gridAdapter.activity.defaultToolbar.setVisibility(View.GONE);
        this.gridAdapter.activity.selectionToolbar.setVisibility(View.VISIBLE);
        // The pressed item is passed to updateSelection at once, so it takes part in the new
        // selection.
        int position = this.gridAdapter.activity.recyclerView.getChildAdapterPosition(view);
        this.gridAdapter.activity.updateSelection(position);
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }
}
