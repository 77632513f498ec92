// Stand-in for recyclerview-v7's DefaultItemAnimator: the RecyclerView stand-in shows changes
// without animation, so this only stands where the app sets one.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
