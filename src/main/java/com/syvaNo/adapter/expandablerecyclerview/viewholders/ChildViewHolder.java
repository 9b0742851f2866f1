/*
 * A plain child-row holder that adds nothing to RecyclerView.ViewHolder; it serves as the bound
 * type for the adapter's child generic.
 */
package com.syvaNo.adapter.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row of an ExpandableRecyclerViewAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
