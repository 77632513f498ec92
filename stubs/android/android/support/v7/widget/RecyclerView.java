// Stand-in for recyclerview-v7's RecyclerView: no recycling. It makes and binds one holder per
// item and shows them all in a framework ScrollView (or HorizontalScrollView) holding a
// LinearLayout, one row of spanCount cells per line for a GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private Adapter<ViewHolder> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private FrameLayout scroller;
    private LinearLayout content;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        holders.clear();
        update();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        arrange();
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Changes are shown at once, without animation.
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        int x = 0;
        int y = 0;
        for (View v = holders.get(position).itemView; v != content; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        scroller.scrollTo(x, y);
    }

    /** Returns -1 when the view is not the itemView of a shown item. */
    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    /** Brings the holders to the adapter's item count, binds them all and lays them out. */
    void update() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = -1;
        }
        while (holders.size() < count) {
            // The app's adapters have a single view type.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.layoutParams = holder.itemView.getLayoutParams();
            holders.add(holder);
        }
        // Every item is bound on each update, where recyclerview-v7 binds only those coming into
        // view.
        for (int i = 0; i < count; i++) {
            bind(i);
        }
        arrange();
    }

    void bind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    void remove(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        holders.remove(position).position = -1;
        update();
    }

    /** Puts the item views into the scrolling line or grid the layout manager asks for. */
    void arrange() {
        int orientation = LinearLayoutManager.VERTICAL;
        int spans = 1;
        if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).orientation;
        }
        if (layoutManager instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) layoutManager).spanCount;
        }
        boolean horizontal = orientation == LinearLayoutManager.HORIZONTAL;
        // The scroller is kept while the orientation stays, so a refresh keeps the scroll offset.
        if (content == null || content.getOrientation() != orientation) {
            removeAllViews();
            scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            content = new LinearLayout(getContext());
            content.setOrientation(orientation);
            scroller.addView(content, horizontal
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (ViewHolder holder : holders) {
            ViewGroup parent = (ViewGroup) holder.itemView.getParent();
            if (parent != null) {
                parent.removeView(holder.itemView);
            }
        }
        content.removeAllViews();
        LinearLayout line = null;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            LinearLayout.LayoutParams params = itemParams(holder);
            if (spans == 1) {
                content.addView(holder.itemView, params);
                continue;
            }
            if (i % spans == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                // The weight sum keeps the cells of a short last line as wide as the others.
                line.setWeightSum(spans);
                content.addView(line, horizontal
                        ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (horizontal) {
                params.height = 0;
            } else {
                params.width = 0;
            }
            params.weight = 1;
            line.addView(holder.itemView, params);
        }
    }

    private static LinearLayout.LayoutParams itemParams(ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.layoutParams;
        if (lp instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) lp);
        }
        if (lp != null) {
            return new LinearLayout.LayoutParams(lp);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.update();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                // This stub binds at once, inside the call, where recyclerview-v7 rebinds on its
                // next layout pass.
                recyclerView.bind(position);
            }
        }

        /** The later items move up one place and are bound again at their new positions. */
        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                // Here the later items are bound again, where recyclerview-v7 only shifts their
                // positions without binding them.
                recyclerView.remove(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        /** The item view's layout params as created, before a line or grid cell changes them. */
        ViewGroup.LayoutParams layoutParams;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Returns -1 once the item has been removed. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
