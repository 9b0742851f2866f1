/*
 * Shows another user's or the current user's impression tags and self-introduction on the home
 * page, and lets the current user open the introduction editor. initViews reads the page type and
 * user id from the arguments, adjusts titles and the edit button, copies the introduction text
 * from the host HomePageActivity through onNotify, and creates the presenter; initData and
 * reloadData ask that presenter to load. updateIntroduction fills a wrapping flexbox RecyclerView
 * with the tags, then a global-layout listener shows the expand control once more than three tag
 * rows exist. Tapping that control switches the RecyclerView height between a saved fixed value
 * and WRAP_CONTENT.
 */
package com.dorletro.personal.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dorletro.R;
import com.dorletro.bean.IntroductionBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.adapter.TagsAdapter;
import com.dorletro.personal.presenter.IntroductionPresenter;
import com.dorletro.personal.view.NotifyChangeInterface;
import com.dorletro.personal.view.SelfIntroductionView;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面的自我介绍与印象标签fragment
 * 区分了本人页面和他人页面
 * <p>
 * 本人页面可以进入自我介绍编辑页面
 */


public class PageSelfIntroductionFragment extends SyvaNoFragment<IntroductionPresenter>
        implements SelfIntroductionView, NotifyChangeInterface {

    //页面id
    public static final String USER_ID = "userId";
    //本人 还是 他人区分 tag
    public static final String SELF_PAGE = "isSelfPage";

    private String TAG = getClass().getSimpleName();

    //编辑button 本人还是他人区分
    @BindView(R.id.tv_edit)
    UnicodeTextView mBtnEdit;
    //印象部分title
    @BindView(R.id.tv_title)
    UnicodeTextView mTvImpressionTitle;
    //自我介绍title
    @BindView(R.id.tv_introduction)
    UnicodeTextView mTvIntroductionTitle;
    //印象标签
    @BindView(R.id.rv_tag)
    RecyclerView mRecyclerView;
    //印象标签 展开按钮icon
    @BindView(R.id.tv_icon_down)
    UnicodeTextView mIconDown;
    //印象标签 展开按钮 文字展开、收起
    @BindView(R.id.tv_expand)
    UnicodeTextView mTvExpand;
    //自我介绍文字内容
    @BindView(R.id.tv_introduction_content)
    UnicodeTextView mTvIntroduction;
    //印象标签包括的模块 及展开按钮
    @BindView(R.id.cl_head)
    ConstraintLayout mTagContainer;
    //印象标签 展开按钮 包括的模块
    @BindView(R.id.cl_expand)
    ConstraintLayout mExpandedContainer;
    //自我介绍的title group 他人界面没有自我介绍的时候，标题也隐藏起来
    @BindView(R.id.group_introduction)
    Group mIntroductionGroup;
    //加载界面
    @BindView(R.id.lksLoadingLayout)
    RelativeLayout mLoadingContainer;

    //页面类型
    private boolean isSelfPage = true;
    //user id
    private int mUserId = -1;
    //印象标签adapter
    private TagsAdapter mImpressionAdapter;
    //印象标签layoutmanager
    private FlexboxLayoutManager mFlexboxLayoutManager;
    //印象标签列表显示的标签
    private ArrayList<String> mImpressionAllList = new ArrayList<>();
    //印象标签列表中超出三行隐藏的标签
    private ArrayList<String> mImpressionHideList = new ArrayList<>();
    //印象标签列表展开状态
    private boolean mImpressionExpanded = false;
    //展开前rv的高度 用于收起
    private int mImpressionHeight = 0;
    //自我介绍内容 用于编辑传给编辑页面
    private String mIntroduction = "";


    /**
     * Packs both values into the arguments bundle under USER_ID and SELF_PAGE, which initViews
     * reads back; Android restores arguments when it recreates the fragment.
     */
    public static PageSelfIntroductionFragment newInstance(int userId, boolean self) {
        PageSelfIntroductionFragment f = new PageSelfIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SELF_PAGE, self);
        bundle.putInt(USER_ID, userId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_self_introduction;
    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected IntroductionPresenter initViews() {
        // Needs arguments set through newInstance, because getArguments() returns null otherwise
        // and this line would throw.
        isSelfPage = getArguments().getBoolean(SELF_PAGE);
        mUserId = getArguments().getInt(USER_ID);

        //设置加载界面背景透明
        mLoadingContainer.setBackgroundColor(ResUtil.getColor(getContext(), R.color.transparent));
        //如果是他人界面 更改lable 与隐藏button
        if (!isSelfPage) {
            mTvImpressionTitle.setText(ResUtil.getString(getContext(), R.string.homepage_other_impression));
            mTvIntroductionTitle.setText(ResUtil.getString(getContext(), R.string.homepage_other_introduction));
            // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the
            // same on both page types.
            mBtnEdit.setVisibility(View.INVISIBLE);
        }
        //获取自我介绍接受数据
        onNotify();
        // onNotify runs before the presenter exists; it reads only the host activity, so the
        // introduction text is set without waiting for loadData.
        return new IntroductionPresenter(this);
    }


    @Override
    protected void initData() {
        //加载数据
        LogUtils.i("IntroductionInfo", " Begin  sd");
        presenter.loadData();

    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Repeats the same load as initData after the base class has done its own reload handling.
        presenter.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.tv_edit, R.id.cl_expand})
    public void onClick(View v) {
        // Both bound views route here, so the case chosen depends only on the clicked view's id.
        switch (v.getId()) {
            case R.id.tv_edit:
                //启动编辑Activity
                Intent intent = new Intent(getmActivity(), IntroductionEditActivity.class);
                // Passes the text last copied from the host by onNotify, so the editor opens with
                // the currently shown introduction.
                intent.putExtra("introduction", mIntroduction);
                getmActivity().startActivity(intent);
                break;
            case R.id.cl_expand:
                //展开或收起印象标签列表
                impressionExpand();
                break;
            default:
                break;
        }
    }

    /**
     * 印象列表 展开收起关闭核心代码
     */
    private void impressionExpand() {
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();

        // The saved height and the flag must change together: collapsing restores the value stored
        // at the previous expand.
        if (mImpressionExpanded) {
            //collapse
            params.height = mImpressionHeight;
            mRecyclerView.setLayoutParams(params);
            mImpressionExpanded = false;
            mIconDown.setText(ResUtil.getString(getmActivity(), R.string.down_icon));
            mTvExpand.setText(ResUtil.getString(getmActivity(), R.string.expand));
        } else {
            //expanded
            mImpressionHeight = params.height;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(params);

            mImpressionExpanded = true;
            mIconDown.setText(ResUtil.getString(getmActivity(), R.string.up_icon));
            mTvExpand.setText(ResUtil.getString(getmActivity(), R.string.collapse));

        }
    }

    /**
     * 初始化方式3行tag list
     */
    private void init3LineTag() {
        if (mFlexboxLayoutManager == null) return;
        List<FlexLine> lineList = mFlexboxLayoutManager.getFlexLines();
        if (mImpressionExpanded) {
            // Skips appending the hidden tags a second time; with an empty hide list containsAll
            // is true and nothing changes.
            if (mImpressionAllList.containsAll(mImpressionHideList)) {
                return;
            }
            mImpressionAllList.addAll(mImpressionHideList);
            mImpressionAdapter.notifyDataSetChanged();
        } else if (lineList.size() >= 4) {
            int firstIndex = lineList.get(3).getFirstIndex();
            int flexCount = mFlexboxLayoutManager.getFlexItemCount();
            for (; firstIndex < flexCount && mImpressionAllList.size() != firstIndex; firstIndex++) {
                mImpressionHideList.add(mImpressionAllList.remove(firstIndex));
            }
            mImpressionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 控制 印象标签列表 显示按钮的展示 只有标签行数超过3行才需要显示展开按钮
     */

    private void controlExpandedBtnVisibility() {
        if (mFlexboxLayoutManager == null)
            return;
        List<FlexLine> lineList = mFlexboxLayoutManager.getFlexLines();
        // Four or more flex lines means more than three rows of tags, the only case where
        // expanding shows anything extra.
        if (lineList.size() >= 4) {
            mExpandedContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the control's space in the layout, unlike GONE.
            mExpandedContainer.setVisibility(View.INVISIBLE);
        }
    }

    /******************************************************************************************/
    /**************************** 继承view代码 *************************************************/
    /*****************************************************************************************/
    @Override
    public void updateIntroduction(IntroductionBean bean) {
        // A null bean or an empty tag list ends here with an empty-state tip, before any tag view
        // is touched. On another user's page, an empty introduction also hides the impression
        // title.
        if (bean == null || bean.getImpressionList().size() == 0){
            //没有印象标签时显示空提示
            if (isSelfPage) {
                showErrorTips(TipsType.empty, R.string.homepage_no_impression);
            } else {
                showErrorTips(TipsType.empty, R.string.homepage_no_other_introduction);
                if(TextUtils.isEmpty(mIntroduction)){
                    mTvImpressionTitle.setVisibility(View.GONE);
                }
            }
            return;
        }

        //如果有印象标签，显示出来，更新内容,设置layout
        mTagContainer.setVisibility(View.VISIBLE);
        //更新标签数据
        mImpressionAllList.clear();
        mImpressionAllList.addAll(bean.getImpressionList());
        //刷新列表
        if (mImpressionAdapter == null) {
            mImpressionAdapter = new TagsAdapter(getmActivity(), mImpressionAllList);

            //横向排列、自动换行、交叉轴拉伸、主轴从起点对齐
            mFlexboxLayoutManager = new FlexboxLayoutManager(getActivity());
            mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // A row-direction flexbox with wrapping gives one flex line per visual row of tags,
            // which is what the row count checks rely on.
            mRecyclerView.setLayoutManager(mFlexboxLayoutManager);
            // Turning off nested scrolling leaves scrolling to the enclosing page instead of the
            // tag list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mImpressionAdapter);
        } else {
            mImpressionAdapter.notifyDataSetChanged();
        }

        // Runs after each layout pass of the view tree. If getFlexItemCount throws, that pass is
        // skipped.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            try {
                mFlexboxLayoutManager.getFlexItemCount();
            } catch (Exception e) {
                return;
            }
            // The expand control is updated only once every tag has been laid out (for example 12
            // tags and 12 flex items), so the row count it reads is final.
            if (mImpressionAllList != null && mImpressionAllList.size() > 0 && mFlexboxLayoutManager != null && mImpressionAllList.size() == mFlexboxLayoutManager.getFlexItemCount()) {
                //rv布局完成 且item数量与所有标签一致时才控制展开按钮的显示
                controlExpandedBtnVisibility();
            }
        });

    }

    @Override
    public void onTranslationResult(String originResult, String translatedResult) {

    }

    @Override
    public long getUserId() {
        // Widens the int id from the arguments to the long the view interface returns.
        return mUserId;
    }

    @Override
    public boolean isSelfPage() {
        return isSelfPage;
    }

    @Override
    public void onNotify() {
        // The host must be HomePageActivity, or this cast throws; the text is read from its
        // mIntroduction field.
        mIntroduction = ((HomePageActivity) getmActivity()).mIntroduction;
        if (!TextUtils.isEmpty(mIntroduction)) {
            mTvIntroduction.setText(mIntroduction);
        } else if (!isSelfPage) {
            mTvIntroduction.setText(ResUtil.getString(getContext(), R.string.homepage_no_introduction));
            mIntroductionGroup.setVisibility(View.GONE);
        }
    }

}
