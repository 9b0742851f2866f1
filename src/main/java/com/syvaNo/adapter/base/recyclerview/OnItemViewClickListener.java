/*
 * Receives clicks on the views inside a row that were registered through addViewClickListener.
 */
package com.syvaNo.adapter.base.recyclerview;

import android.view.View;

/**
 * Click on a row of a CommonAdapter, with just the row view and its position.
 */
public interface OnItemViewClickListener {
    void onItemViewClick(View view, int position);
}
