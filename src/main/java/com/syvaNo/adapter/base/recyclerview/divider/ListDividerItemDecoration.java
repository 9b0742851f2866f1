/*
 * getItemOffsets reserves the divider's intrinsic height (or width) after each item that
 * hasDivider allows. onDraw paints the drawable into that space, measured from the item's
 * decorated bounds so that it follows translation. setDrawable replaces the theme's drawable, and
 * a null divider from the theme turns the whole decoration off.
 */
package com.syvaNo.adapter.base.recyclerview.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider drawable between the rows (or columns) of a linear list, by default the theme's
 * listDivider. With drawLast false no divider follows the last item.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This attribute is read once, in the constructor, to get the theme's divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private final int mOrientation;
    private final boolean mDrawLast;
    private final Rect mBounds = new Rect();

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param drawLast    最后一项后是否也画分割线
     */
    public ListDividerItemDecoration(Context context, int orientation, boolean drawLast) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        mDrawLast = drawLast;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        a.recycle();
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * Decides for each item whether to reserve space and draw a divider. With drawLast false it
     * asks the adapter, e.g. with 5 items, positions 0 to 3 get a divider and position 4 does not.
     * An item with no adapter position gets none.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        if (mDivider == null) return false;
        if (mDrawLast) return true;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) return;
        // The canvas state is saved before the loop and restored after it, so the loop's drawing
        // leaves no canvas state behind for later decorations.
        c.save();
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) continue;
                // The bounds include the decoration offsets and the margins, so their bottom is
                // the bottom of the reserved gap.
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the translation keeps the divider attached to a row that is being moved.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The divider is drawn up from the gap's bottom over exactly the intrinsic height
                // that getItemOffsets reserved.
                int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) continue;
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // This mirrors the vertical case: the divider fills the reserved strip at the
                // column's right edge and follows translationX.
                int right = mBounds.right + Math.round(child.getTranslationX());
                int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
