/*
 * CommonAdapter calls this from each row's click and long-click listeners, passing the item found
 * at the clicked position.
 */
package com.syvaNo.adapter.base.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click and long click on a row of a CommonAdapter: the RecyclerView, the row view, the row's
 * data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * @return true when the long click was handled
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
