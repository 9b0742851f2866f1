/*
 * onDraw paints grid lines over the edges of each visible cell, while getItemOffsets reserves no
 * extra space, so the lines cover part of each cell's own area. The line color comes from the
 * syvano_grid_divider color resource.
 */
package com.syvaNo.adapter.base.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvaNo.R;

/**
 * Grid lines of the given width around every cell of a grid (each cell draws its right and bottom
 * line; the top row and the first column also draw their top and left line).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mDividerWidth;

    /**
     * @param dividerWidth 线宽（px）
     */
    public GridDividerItemDecoration(Context context, int dividerWidth) {
        mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.syvano_grid_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // These bounds leave out the view's margins and translation, so the lines stay where
            // the cell was laid out.
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // right and bottom line of every cell
            c.drawRect(right - mDividerWidth, top, right, bottom, mPaint);
            // Each cell draws only its own right and bottom strip, and the next cell draws no left
            // strip unless it is in the first column. An inner line is therefore mDividerWidth
            // wide (e.g. 2 px), not doubled.
            c.drawRect(left, bottom - mDividerWidth, right, bottom, mPaint);
            // top line of the first row, left line of the first column
            if (top <= parent.getPaddingTop()) {
                // A cell counts as the first row when its top is at or above the top padding,
                // which also takes in a row partly scrolled off the top.
                c.drawRect(left, top, right, top + mDividerWidth, mPaint);
            }
            if (left <= parent.getPaddingLeft()) {
                // In the same way, the first column is any cell that starts at or left of the left
                // padding.
                c.drawRect(left, top, left + mDividerWidth, bottom, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The lines are drawn over the cells' edges, so the cells keep their full size.
        outRect.set(0, 0, 0, 0);
    }
}
