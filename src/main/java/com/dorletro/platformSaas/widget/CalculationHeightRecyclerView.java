/*
 * Pages a list in blocks of Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT items, called N below. When a
 * ClassmateAdapter is set, its item-height callback resizes the view to fit at most N rows and
 * computes the total page count. onPageUp and onPageDown reuse that count when they jump a page
 * and report the current page to the listener. The total stays 0 until the callback runs with a
 * listener registered. Paging assumes a LinearLayoutManager, and resizing assumes a LinearLayout
 * parent.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorletro.platformSaas.adapter.ClassmateAdapter;
import com.dorletro.platformsdk.config.Config;

public class CalculationHeightRecyclerView extends RecyclerView {

    private OnPageNumberListener mOnPageNumberListener;
    private int mTotalPageNum;

    public CalculationHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CalculationHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CalculationHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPageNumberListener(OnPageNumberListener listener) {
        mOnPageNumberListener = listener;
    }

    public void onPageUp() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Steps back five items from the first visible one; the result is clamped to the first
        // item near the top of the list.
        int firstPosition = Math.max(layoutManager.findFirstVisibleItemPosition() - Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT, 0);
        // scrollToPosition only brings the item into view; the offset call then pins it to the top
        // edge so the page starts there.
        scrollToPosition(firstPosition);
        layoutManager.scrollToPositionWithOffset(firstPosition, 0);
        if (mOnPageNumberListener != null) {
            // With fewer than N items everything fits on one page, so page 1 is reported.
            // Otherwise the page is position / N + 1; for example, with N = 4 a first position of
            // 9 gives page 3.
            if (getAdapter().getItemCount() < Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT) {
                mOnPageNumberListener.onPageNum(1, mTotalPageNum);
            } else {
                mOnPageNumberListener.onPageNum(firstPosition / Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT + 1, mTotalPageNum);
            }
        }
    }

    public void onPageDown() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The next page starts at the item just after the last visible one, capped at the last item.
        int lastPosition = Math.min(layoutManager.findLastVisibleItemPosition() + 1, getAdapter().getItemCount() - 1);
        scrollToPosition(lastPosition);
        layoutManager.scrollToPositionWithOffset(lastPosition, 0);
        if (mOnPageNumberListener != null) {
            if (getAdapter().getItemCount() < Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT) {
                mOnPageNumberListener.onPageNum(1, mTotalPageNum);
            } else {
                mOnPageNumberListener.onPageNum(lastPosition / Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT + 1, mTotalPageNum);
            }
        }
    }

    @Override
    public void setAdapter(@Nullable final Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter instanceof ClassmateAdapter) {
            ((ClassmateAdapter) adapter).setOnItemHeightListener(new ClassmateAdapter.OnItemHeightListener() {
                @Override
                public void onItemHeight(int height) {
                    // Example: height 100, N = 4 and 10 items give 1000, capped to 400, plus
                    // padding, so exactly N rows show. With 3 items the height is 300.
                    int maxHeight = height * Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT;
                    int itemHeight = height * adapter.getItemCount();
                    itemHeight = itemHeight >= maxHeight ? maxHeight : itemHeight;
                    itemHeight += getPaddingTop() + getPaddingBottom();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = itemHeight;
                    setLayoutParams(layoutParams);
                    if (mOnPageNumberListener != null) {
                        // Computed in double so that ceil rounds up a partial last page: 1000 /
                        // 400 = 2.5 gives 3 pages, and an empty adapter gives 0.
                        double totalHeight = height * adapter.getItemCount();
                        mTotalPageNum = (int) Math.ceil(totalHeight / maxHeight);
                        mOnPageNumberListener.onPageNum(1, mTotalPageNum);
                    }
                }
            });
        }
    }

    public interface OnPageNumberListener {
        void onPageNum(int currentPage, int totalPageNum);
    }
}
