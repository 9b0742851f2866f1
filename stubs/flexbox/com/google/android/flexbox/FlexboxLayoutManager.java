// Stand-in for flexbox (com.google.android.flexbox): a LayoutManager for the support RecyclerView
// that lays items left to right and wraps them onto new lines. Within a line, spare width goes to
// items with flexGrow (in proportion), and items of wrap-content height are stretched to the
// line's height. All items are laid out (meant for short lists such as tags); the list scrolls
// vertically when taller than the RecyclerView and measures itself when its height wraps content.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private int mAlignItems = AlignItems.STRETCH;

    private final List<FlexLine> mFlexLines = new ArrayList<>();
    private int mFlexItemCount;
    private int mContentHeight;
    private int mScrollOffset;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Only stored: onLayoutChildren always lays out rows left to right, while the library also
     * lays out columns and reversed directions for the other values.
     */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    /**
     * Only stored and never read, so items always start at the left of their line, while the
     * library can also centre them or spread the spare space.
     */
    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    /**
     * Only STRETCH changes the layout; any other value leaves each item at the top of its line,
     * while the library also aligns to the end, centre or baseline.
     */
    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    /** The lines of the last layout. */
    public List<FlexLine> getFlexLines() {
        return new ArrayList<>(mFlexLines);
    }

    /** How many items the last layout placed. */
    public int getFlexItemCount() {
        return mFlexItemCount;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mFlexLines.clear();
        int count = state.getItemCount();
        mFlexItemCount = 0;
        mContentHeight = 0;
        if (count == 0) return;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean wrap = mFlexWrap == FlexWrap.WRAP;

        View[] views = new View[count];
        FlexLine line = null;
        for (int i = 0; i < count; i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            views[i] = v;
            int w = outerWidth(v);
            if (line == null || (wrap && line.mItemCount > 0 && line.mMainSize + w > available)) {
                line = new FlexLine();
                line.mFirstIndex = i;
                mFlexLines.add(line);
            }
            line.mItemCount++;
            line.mMainSize += w;
        }

        int top = getPaddingTop();
        for (FlexLine l : mFlexLines) {
            growItems(views, l, available - l.mMainSize);
            int cross = 0;
            for (int i = l.mFirstIndex; i < l.mFirstIndex + l.mItemCount; i++) cross = Math.max(cross, outerHeight(views[i]));
            l.mCrossSize = cross;
            int left = getPaddingLeft();
            for (int i = l.mFirstIndex; i < l.mFirstIndex + l.mItemCount; i++) {
                View v = views[i];
                if (mAlignItems == AlignItems.STRETCH && v.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    remeasure(v, getDecoratedMeasuredWidth(v), cross - margins(v, false));
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int x = left + lp.leftMargin;
                int y = top + lp.topMargin - mScrollOffset;
                layoutDecorated(v, x, y, x + getDecoratedMeasuredWidth(v), y + getDecoratedMeasuredHeight(v));
                left += outerWidth(v);
            }
            top += cross;
        }
        mFlexItemCount = count;
        mContentHeight = top + getPaddingBottom();
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxScroll) {
            offsetChildrenVertical(mScrollOffset - maxScroll);
            mScrollOffset = maxScroll;
        }
    }

    /** Hands the line's spare width to its items in proportion to their flexGrow. */
    private void growItems(View[] views, FlexLine line, int free) {
        // Items never shrink: an overflowing line (wrap off, or one item wider than the space)
        // gives a negative free and keeps measured sizes, while the library shrinks items by
        // flexShrink, default 1.
        if (free <= 0) return;
        float total = 0;
        for (int i = line.mFirstIndex; i < line.mFirstIndex + line.mItemCount; i++) {
            total += ((LayoutParams) views[i].getLayoutParams()).getFlexGrow();
        }
        if (total <= 0) return;
        int given = 0;
        for (int i = line.mFirstIndex; i < line.mFirstIndex + line.mItemCount; i++) {
            float grow = ((LayoutParams) views[i].getLayoutParams()).getFlexGrow();
            if (grow <= 0) continue;
            int extra = Math.round(free * grow / total);
            extra = Math.min(extra, free - given);
            given += extra;
            remeasure(views[i], getDecoratedMeasuredWidth(views[i]) + extra, getDecoratedMeasuredHeight(views[i]));
        }
        line.mMainSize += given;
    }

    /** Measures the view to the given decorated size. */
    private void remeasure(View v, int decoratedWidth, int decoratedHeight) {
        int insetW = getDecoratedMeasuredWidth(v) - v.getMeasuredWidth();
        int insetH = getDecoratedMeasuredHeight(v) - v.getMeasuredHeight();
        v.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, decoratedWidth - insetW), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, decoratedHeight - insetH), View.MeasureSpec.EXACTLY));
    }

    private int outerWidth(View v) {
        return getDecoratedMeasuredWidth(v) + margins(v, true);
    }

    private int outerHeight(View v) {
        return getDecoratedMeasuredHeight(v) + margins(v, false);
    }

    private static int margins(View v, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxScroll, mScrollOffset + dy));
        int delta = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /** Layout params with the flex factor the layout manager reads. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * Only flexGrow is kept; the library's params also carry flexShrink, alignSelf,
         * flexBasisPercent, min and max sizes and wrapBefore.
         */
        private float mFlexGrow = 0f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return mFlexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            mFlexGrow = flexGrow;
        }
    }
}
