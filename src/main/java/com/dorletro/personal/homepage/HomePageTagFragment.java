/*
 * Shows the tag strings passed in its arguments as chips in a wrapping flexbox RecyclerView. After
 * every layout pass that has placed all the tags, the line count is checked. Four or more lines
 * clip the list to a fixed height and show an expand control, which switches between the clipped
 * height and wrap content. mImpressionExpanded and mImpressionHeight carry that state between the
 * layout check and the toggle.
 */
package com.dorletro.personal.homepage;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dorletro.R;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.adapter.TagsAdapter;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class HomePageTagFragment extends SyvaNoFragment {
    @BindView(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_icon_down)
    UnicodeTextView mIconDown;
    @BindView(R.id.tv_expand)
    UnicodeTextView mTvExpand;
    @BindView(R.id.cl_expand)
    ConstraintLayout mExpandedContainer;
    @BindView(R.id.cl_tag_container)
    ConstraintLayout mContainer;
    @BindView(R.id.hintLayout)
    RelativeLayout mEmptyContainer;

    /**
     * Read by controlExpandedBtnVisibility so that a relayout does not clip a list the user has
     * expanded.
     */
    private boolean mImpressionExpanded = false;
    public static final String TAGS = "tags";
    private ArrayList<String> mTags;
    private FlexboxLayoutManager mFlexboxLayoutManager;

    /**
     * Holds the clipped height while expanded so collapsing can restore it; 0 until the first
     * expand.
     */
    private int mImpressionHeight = 0;

    public static HomePageTagFragment newInstance(List<String> tags) {
        HomePageTagFragment fragment = new HomePageTagFragment();
        Bundle args = new Bundle();
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putStringArrayList(TAGS, (ArrayList<String>) tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_tag;
    }

    @Override
    protected BasePresenter initViews() {
        mTags = getArguments().getStringArrayList(TAGS);
        // Hidden until the layout check finds enough lines to need it.
        mExpandedContainer.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected void initData() {
        // With no tags, the layout manager is never created, so the later null checks on it stay
        // true.
        if (mTags == null || mTags.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_data);
            return;
        }
        TagsAdapter adapter = new TagsAdapter(getmActivity(), mTags);
        mFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // Row direction with wrapping makes chips fill a line left to right and then start a new
        // line, which is what the line count measures.
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(mFlexboxLayoutManager);
        // Nested scrolling is disabled so the enclosing scroll container handles scrolling, not
        // this list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        // The listener is never removed, so the check runs on every layout pass, including the one
        // after each expand or collapse.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            try {
                mFlexboxLayoutManager.getFlexItemCount();
            } catch (Exception e) {
                return;
            }
            // only decide once every tag has been laid out
            if (mTags == null || mTags.size() <= 0 ||
                    mFlexboxLayoutManager == null || mTags.size() != mFlexboxLayoutManager.getFlexItemCount()) {
                return;
            }
            controlExpandedBtnVisibility();
        });
    }

    @Override
    protected void initEvents() {
    }

    @OnClick({R.id.cl_expand})
    public void onClick(View view) {
        if (view.getId() == R.id.cl_expand) {
            impressionExpand();
        }
    }

    private void controlExpandedBtnVisibility() {
        if (mFlexboxLayoutManager == null) {
            return;
        }
        // Four or more lines means more than three: for example, tags spread over 4 lines are
        // clipped to the y218 dimension, while 3 lines hide the button.
        boolean isMoreThan3Lines = mFlexboxLayoutManager.getFlexLines().size() >= 4;
        if (isMoreThan3Lines) {
            // When already expanded, the wrap-content height is kept, but the button stays visible
            // so the user can collapse.
            if (mImpressionExpanded == false) {
                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                lp.height = (int) ResUtil.getDimen(getContext(), R.dimen.y218);
                mRecyclerView.setLayoutParams(lp);
            }
            mExpandedContainer.setVisibility(View.VISIBLE);
        } else {
            mExpandedContainer.setVisibility(View.GONE);
        }
    }

    private void impressionExpand() {
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // The button is visible only after the clipping branch ran, so the saved height is the
        // clipped one and collapsing returns to it.
        if (mImpressionExpanded == true) {
            lp.height = mImpressionHeight;
            mRecyclerView.setLayoutParams(lp);
            mImpressionExpanded = false;
            mIconDown.setText(ResUtil.getString(getmActivity(), R.string.down_icon));
            mTvExpand.setText(ResUtil.getString(getmActivity(), R.string.expand));
        } else {
            mImpressionHeight = lp.height;
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(lp);
            mImpressionExpanded = true;
            mIconDown.setText(ResUtil.getString(getmActivity(), R.string.up_icon));
            mTvExpand.setText(ResUtil.getString(getmActivity(), R.string.collapse));
        }
        finishLoadMore();
    }
}
