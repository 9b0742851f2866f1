/*
 * Adds top spacing from the y30 dimension to list children at adapter positions 0 and 1, since 2 -
 * position is positive only there. A view without an adapter position gives -1, and 2 - (-1) = 3,
 * so it also gets the spacing.
 */
package com.dorletro.home.prelecture.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.R;

public class Step41SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;


    public Step41SpaceItemDecoration(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
          if (2 - parent.getChildAdapterPosition(view) > 0){
            outRect.top = (int) mContext.getResources().getDimension(R.dimen.y30);
        }

    }
}
