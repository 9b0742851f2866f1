/*
 * Adds top spacing from the y80 dimension above every list child at adapter position 3 or later,
 * while positions 0 to 2 get none. A view with no adapter position yields -1, and 3 - (-1) = 4 is
 * positive, so it gets no spacing either.
 */
package com.dorletro.home.prelecture.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.R;

public class Step3SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int mParentWidth;
    private Context mContext;

    public Step3SpaceItemDecoration(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (3 - parent.getChildAdapterPosition(view) <= 0) {
            outRect.top = (int) mContext.getResources().getDimension(R.dimen.y80);
        }
    }
}
