// Stand-in for recyclerview-v7's GridLayoutManager: a vertical grid of spanCount equal columns
// in the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // This stub keeps a spanCount below 1, where recyclerview-v7 throws
        // IllegalArgumentException.
        this.spanCount = spanCount;
    }
}
