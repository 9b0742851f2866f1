/*
 * Adds letter headers to a RecyclerView list backed by BaseIndexPinyinBean rows. getItemOffsets
 * reserves title height above each row that starts a tag group. onDraw paints a header into that
 * space for every visible group start. onDrawOver paints the header of the top visible row, pinned
 * at the top until the next group pushes it off. All three decide group starts with isGroupStart,
 * which compares each row's tag with the row above.
 */
package com.dorletro.widget.indexView.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a header with the tag above the first row of each tag group, and keeps the header of the
 * group at the top pinned while the list scrolls (the next header pushes it up). The rows must be
 * tagged and grouped, which IndexBar.setmSourceDatas() does.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must be the same list, in the same order, as the adapter's, since positions index straight
     * into it.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Height of each header, 30 dp by default; the same value is reserved as offset and used for
     * drawing.
     */
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFEEEEEE;
    private int mColorTitleFont = Color.GRAY;
    /**
     * Indent of the header text from the list's left padding.
     */
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Only the reference changes; the list needs to be laid out again for the offsets to follow.
     */
    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.mDatas = datas;
        return this;
    }

    /**
     * Raw pixels, unlike the dp default set in the constructor.
     */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.mColorTitleFont = colorTitleFont;
        return this;
    }

    /**
     * Raw pixels, unlike the sp default set in the constructor.
     */
    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    /**
     * Returns null for a missing list or an out-of-range position, which callers treat as no
     * header.
     */
    private String tagAt(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) return null;
        return mDatas.get(position).getSuspensionTag();
    }

    /**
     * A row starts a group when it is the first row or its tag differs from the row above.
     */
    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        if (tag == null) return false;
        // Null tags never start a group, and a row whose tag equals the one above never does
        // either.
        return position == 0 || !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used, so it agrees with the data order even while adapter changes
        // are pending.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top edge grows; other rows get no extra space.
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    /**
     * Draws each group header in the space getItemOffsets left above its row.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The header sits just above the row's top margin, filling the reserved offset.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no visible rows there is nothing to pin.
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        // The first child is the top visible row, and its tag names the group the pinned header
        // shows.
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (tag == null) return;
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up once it reaches it.
        if (isGroupStart(position + 1) && first.getBottom() < top + mTitleHeight) {
            // Example: title 90, no padding, first row bottom 60 gives top -30, so the header
            // spans -30 to 60 and rides up with the row.
            top = first.getBottom() - mTitleHeight;
        }
        // Drawn after the rows, so it covers whatever row is under it.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    /**
     * Shares one Paint between background and text, so the colour is set again before each.
     */
    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Baseline at the header's middle plus half the measured text height puts the glyphs
        // roughly centred; for a 90 header at top 0 and text 20 high, that is 45 + 10 = 55.
        c.drawText(tag, left + mPaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
