// Stand-in for recyclerview-v7's LinearLayoutManager: only says whether the RecyclerView
// stand-in lays its items out in a row or a column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** A reversed layout is not supported; the app always passes false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        // This stub keeps any value, where recyclerview-v7 rejects anything but HORIZONTAL or
        // VERTICAL.
        this.orientation = orientation;
    }
}
