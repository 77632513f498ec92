package run.photo.editor.scenery.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One ImageView per sticker of a category.
 */
class SmileyGridAdapter extends BaseAdapter {
    private static final int ITEM_SIZE_DP = 96;
    private static final int ITEM_PADDING_DP = 8;
    final SmileyActivity activity;
    final Integer[] stickerIds;

    SmileyGridAdapter(SmileyActivity activity, Integer[] stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return this.stickerIds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.stickerIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            float density = this.activity.getResources().getDisplayMetrics().density;
            int padding = (int) (ITEM_PADDING_DP * density);
            imageView = new ImageView(this.activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ITEM_SIZE_DP * density)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(padding, padding, padding, padding);
        }
        imageView.setImageResource(this.stickerIds[position]);
        return imageView;
    }
}
