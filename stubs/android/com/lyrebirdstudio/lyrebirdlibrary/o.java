// Stand-in for the effects library's effect list adapter (com.lyrebirdstudio.lyrebirdlibrary.o,
// names as the app calls them): one labelled item per effect name; a tap reports the item's
// position to the a_2 listener.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class o extends RecyclerView.Adapter<o.EffectHolder> {
    private final String[] names;
    private final a_2 selectListener;
    private final int textColorRes;
    private final int itemSize;
    private b_2 valueListener;

    /**
     * colorRes colours the labels. The second colour, the flag and the b_2 listener belong to the
     * library's selection marking and value slider, which this stand-in does not show.
     */
    public o(String[] names, a_2 selectListener, int colorRes, int colorRes2, int itemSize, boolean flag) {
        this.names = names;
        this.selectListener = selectListener;
        this.textColorRes = colorRes;
        this.itemSize = itemSize;
    }

    public void a(b_2 valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(2);
        label.setTextColor(parent.getResources().getColor(textColorRes));
        return new EffectHolder(label);
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        ((TextView) holder.itemView).setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public interface a_2 {
        void a(int position);
    }

    public interface b_2 {
        void a(int value);
    }

    class EffectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EffectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position >= 0) {
                selectListener.a(position);
            }
        }
    }
}
