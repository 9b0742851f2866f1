/*
 * Builds one checkable container per adapter item and keeps the checked positions in
 * mSelectedPositions, which doSelect, setMaxSelectCount, changeAdapter and onChanged read or
 * reset. setAdapter and every data change go through changeAdapter, which drops all children and
 * rebuilds them. As a result, child index i is always adapter position i, and doSelect relies on
 * that to find the previous container. Check changes go through setChildChecked and
 * setChildUnChecked, which update the container and pass the inner tag view to the adapter.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.syvaNo.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of selectable tags made by a TagAdapter. Each tag sits in a checkable container, so a
 * selector on the tag (duplicating its parent's state) shows the checked state. A tap toggles the
 * tag within the limit of setMaxSelectCount (1: the new tag replaces the selected one; -1 or 0: no
 * limit), then the OnSelectListener (on a change) and the OnTagClickListener are told. With
 * setCanCancel(false) a tap on a selected tag leaves it selected. A tag view without margins of
 * its own gets the horizontal and vertical padding (5dp by default) as its margins.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Values of 0 or less never block a selection; the single-choice swap runs only at exactly 1.
     */
    private int mSelectedMax = -1;
    /**
     * Adapter positions now checked; only copies ever leave this class.
     */
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private boolean mCanCancel = true;
    private int mHorizontalPadding;
    private int mVerticalPadding;

    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default spacing of 5dp, converted to pixels once here; the setters take pixels.
        mHorizontalPadding = dip2px(context, 5);
        mVerticalPadding = dip2px(context, 5);
    }

    /**
     * 标签左右的间距（px），对没有自己margin的标签生效，在setAdapter前设置
     */
    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    /**
     * 标签上下的间距（px），对没有自己margin的标签生效，在setAdapter前设置
     */
    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    /**
     * 点击已选中的标签是否取消选中
     */
    public void setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The layout becomes the adapter's data-change listener, so onChanged rebuilds the tags
        // later.
        mTagAdapter.setOnDataChangedListener(this);
        // A new adapter starts with no selection apart from its pre-checked positions, which
        // changeAdapter adds back.
        mSelectedPositions.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 最多可选数量：1 单选（点击新标签替换已选），-1 或 0 不限
     */
    public void setMaxSelectCount(int count) {
        // Cleared only when the set already holds more than a positive new limit; a smaller set
        // stays as it is.
        if (count > 0 && mSelectedPositions.size() > count) {
            mSelectedPositions.clear();
        }
        mSelectedMax = count;
    }

    /**
     * 当前选中的位置（副本）
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedPositions);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        // Read once before the loop; these positions are checked while building and added to the
        // set after it.
        HashSet<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);

            TagView container = new TagView(getContext());
            // The tag view takes its drawable state from the container, so its selector follows
            // the container's state_checked.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            // Tag margins from the adapter move to the container, since the container is the child
            // that FlowLayout places. Otherwise the tag's width and height are kept, and the
            // padding fields become the margins.
            if (params instanceof MarginLayoutParams) {
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) params));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        params != null ? params.width : LayoutParams.WRAP_CONTENT,
                        params != null ? params.height : LayoutParams.WRAP_CONTENT);
                lp.setMargins(mHorizontalPadding, mVerticalPadding, mHorizontalPadding, mVerticalPadding);
                container.setLayoutParams(lp);
            }
            // The tag fills its container, whose size comes from the params set above.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);

            if (preChecked.contains(i) || adapter.setSelected(i, item)) {
                setChildChecked(i, container);
            }

            // Captured per tag, so a click reports the position the tag was built at.
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect((TagView) v, position);
                    // Called after every click, even when doSelect changed nothing; its return
                    // value is not used.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
        mSelectedPositions.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Example with limit 1 and tag 2 selected: a tap on tag 5 unchecks 2, checks 5, and
            // the set becomes {5}.
            if (mSelectedMax == 1 && mSelectedPositions.size() == 1) {
                // single choice: the new tag replaces the selected one
                Integer pre = mSelectedPositions.iterator().next();
                TagView preView = (TagView) getChildAt(pre);
                if (preView != null) {
                    setChildUnChecked(pre, preView);
                }
                setChildChecked(position, child);
                mSelectedPositions.remove(pre);
                mSelectedPositions.add(position);
            } else {
                // At the limit, a tap on an unchecked tag does nothing and the select listener is
                // not told.
                if (mSelectedMax > 0 && mSelectedPositions.size() >= mSelectedMax) {
                    return;
                }
                setChildChecked(position, child);
                mSelectedPositions.add(position);
            }
        } else {
            // When cancelling is off, the tag stays checked and no select listener call follows.
            if (!mCanCancel) {
                return;
            }
            setChildUnChecked(position, child);
            mSelectedPositions.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changing it does not touch the selection.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedPositions));
        }
    }

    @Override
    public void onChanged() {
        // Old positions may no longer mean the same tags, so the selection is dropped before the
        // rebuild.
        mSelectedPositions.clear();
        changeAdapter();
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 5dp at density 2.75 gives 13.75 + 0.5 =
        // 14.25, so 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Checkable container of one tag; its checked state reaches the tag as state_checked.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            return getChildAt(0);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so mergeDrawableStates has room for state_checked.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Redraws only on a real change.
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
