/*
 * The holder registers itself as its row's click listener in the constructor and forwards each
 * click, with its current adapter position, to the listener that the adapter sets.
 */
package com.syvaNo.adapter.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row of an ExpandableRecyclerViewAdapter. A click on the row toggles the group;
 * expand and collapse are called when the row shows an expanded or a collapsed group, so a
 * subclass can change its look there.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told the flat position of a clicked group row.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read when the click happens, so it may be NO_POSITION; the adapter's
            // onGroupClick ignores that value.
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
