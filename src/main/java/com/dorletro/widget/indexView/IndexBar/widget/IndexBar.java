/*
 * Draws a vertical strip of index letters beside a RecyclerView list and turns touches into jumps.
 * setmSourceDatas tags each row, sorts the list in place and rebuilds the letters.
 * setNeedRealIndex also rebuilds the letters. onDraw splits the height into equal cells, one
 * letter each. onTouchEvent maps the finger's y to a cell. onIndexPressed shows that letter in the
 * hint view and scrolls the LinearLayoutManager to the first row carrying it. Rows must be sorted
 * this way for that first row to begin the group.
 */
package com.dorletro.widget.indexView.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical bar of index letters beside a list. setmSourceDatas() tags every row with its initial
 * and sorts the rows (stably) by tag: the special group first, then A to Z, then "#". Touching a
 * letter shows it in the hint TextView and scrolls the list to the first row of that letter.
 */
public class IndexBar extends View {
    /**
     * The full set of letters, used whenever real-index mode is off or no rows are set.
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", BaseIndexPinyinBean.OTHER_TAG};

    /**
     * Letters currently drawn, top to bottom; their order decides which cell a touch selects.
     */
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    /**
     * Held by reference and sorted in place, so it must be the list the adapter shows.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Translucent tint drawn over the whole bar while a finger is down.
     */
    private int mPressedBackground = 0x33000000;
    /**
     * Set on down or move and cleared on up, cancel or any other action; onDraw reads it.
     */
    private boolean isPressing;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp converted to pixels for the current display.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * The TextView that shows the letter under the finger while the bar is touched.
     */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true: show only the letters that the rows have; false: always A to Z and "#".
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    /**
     * Needed to scroll; without it touches only update the hint view.
     */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Tags and sorts the rows in place, so the adapter that shows the same list follows.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        // The list must be modifiable, since Collections.sort reorders it.
        this.mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                // Tags are computed before sorting because the comparator reads them.
                bean.computeIndexTag();
            }
            // Collections.sort is stable, so rows with the same tag keep their relative order.
            Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                    // Subtracting ranks is safe here because ranks stay between 0 and 100.
                    return rank(o1.getBaseIndexTag()) - rank(o2.getBaseIndexTag());
                }
            });
        }
        initIndexDatas();
        requestLayout();
        return this;
    }

    /**
     * Orders special as 0, letters as 1 to 26 and "#" as 100; for example "B" gives 'B' - 'A' + 1
     * = 2. Only the first character is read.
     */
    private static int rank(String tag) {
        if (BaseIndexPinyinBean.SPECIAL_TAG.equals(tag)) return 0;
        if (BaseIndexPinyinBean.OTHER_TAG.equals(tag)) return 100;
        return tag.charAt(0) - 'A' + 1;
    }

    /**
     * Called from both setters, so the letters stay current whichever is called last.
     */
    private void initIndexDatas() {
        mIndexDatas.clear();
        // Rows are already sorted, so taking tags in first-seen order gives special, A to Z, then
        // "#", each only once; with no rows it falls back to the full list.
        if (isNeedRealIndex && mSourceDatas != null) {
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        } else {
            mIndexDatas.addAll(Arrays.asList(DEFAULT_INDEX));
        }
    }

    /**
     * Each letter is centred in its cell; ascent is negative, so subtracting half of ascent plus
     * descent moves the baseline down to centre the glyph.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressing) {
            canvas.drawColor(mPressedBackground);
        }
        int count = mIndexDatas.size();
        if (count == 0) return;
        float top = getPaddingTop();
        // Cells share the inner height equally; a short letter list makes taller cells.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            float baseline = top + cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    /**
     * Down and move select a letter and return true, which keeps the move events coming; every
     * other action ends the press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mIndexDatas.size();
        // With no letters there is nothing to pick, so the event goes to the default View
        // handling.
        if (count == 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isPressing = true;
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
                // Example: 540 pixels, no padding, 27 letters gives cells of 20; y = 45 lands in
                // cell 2, "C".
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Clamped so a finger dragged above or below the bar still picks the first or last
                // letter.
                index = Math.max(0, Math.min(count - 1, index));
                onIndexPressed(mIndexDatas.get(index));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Hides the hint and drops the pressed tint.
            default:
                isPressing = false;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
    }

    /**
     * The hint is updated even when no row has this letter; the list then stays where it is.
     */
    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager == null || mSourceDatas == null) return;
        // Scans from the top and stops at the first match, which after sorting is the start of the
        // group.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
