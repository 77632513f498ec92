/*
 * Click handler for one thumbnail in CreationActivity's grid. In selection mode it passes the
 * clicked position to updateSelection. Otherwise it opens CreationViewActivity with the file
 * paths, their count and the tapped position. Any exception is printed, not thrown.
 */
package run.photo.editor.scenery.activity;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final CreationActivity.CreationAdapter gridAdapter;
    final CreationActivity.CreationAdapter.ThumbnailHolder gridItem;

    GridItemClickListener(CreationActivity.CreationAdapter creationAdapter, CreationActivity.CreationAdapter.ThumbnailHolder thumbnailHolder) {
        this.gridAdapter = creationAdapter;
        this.gridItem = thumbnailHolder;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.gridAdapter.activity.selectionMode) {
                // The position is looked up from the clicked view through the RecyclerView. The
                // return keeps the viewer from opening.
                int position = this.gridAdapter.activity.recyclerView.getChildAdapterPosition(view);
                this.gridAdapter.activity.updateSelection(position);
                return;
            }
            Intent intent = new Intent(this.gridAdapter.activity.getApplicationContext(), CreationViewActivity.class);
            intent.putExtra("filepath", this.gridAdapter.activity.filePaths);
            // The size comes from the adapter's paths list, not from filePaths.
            intent.putExtra("size", this.gridAdapter.paths.size());
            // getAdapterPosition can be -1 while a layout change is pending; the value is passed
            // on unchecked.
            intent.putExtra("position", this.gridItem.getAdapterPosition());
            this.gridAdapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
