/*
 * Shows a list of users in one of four modes (following, followers, visitors, or likers of a
 * moment), chosen by the "type" intent extra. initView reads the extras, sets the title and builds
 * the FocusPresenter. initData and the refresh and load-more listeners then ask the presenter for
 * pages. Results come back through the FocusView callbacks: updateData fills mDataList, which the
 * adapter shares and creates lazily, and onFollow updates a row after a follow tap. Tapping a head
 * photo opens another HomePageActivity.
 */
package com.dorletro.personal.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.FansInfoBean;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.adapter.FocusAdapter;
import com.dorletro.personal.presenter.FocusPresenter;
import com.dorletro.personal.view.FocusView;
import com.syvaNo.adapter.base.recyclerview.divider.ListDividerItemDecoration;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends SyvaNoActivity<FocusPresenter> implements FocusView, FocusAdapter.OnItemClickListener {
    /**
     * The "type" value picks the title, the empty-list message and which presenter constructor is
     * used; only TYPE_LIKED also puts a count in the title.
     */
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;
    public static final int TYPE_VISITED = 2;
    public static final int TYPE_LIKED = 3;
    public static final String TYPE = "type";
    public static final String MOMENT_ID = "momentId";
    public static final String SELF_PAGE = "selfPage";
    public static final String HOMEPAGE_USER_ID = "homeUserId";
    public static final String USER_ID = "userId";
    @BindView(R.id.rv_focus)
    RecyclerView mContentRecycler;
    @BindView(R.id.tv_title)
    UnicodeTextView mTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays TYPE_FANS only until initView overwrites it, where a missing extra yields TYPE_FOCUS
     * instead.
     */
    private int mViewType = TYPE_FANS;
    /**
     * -1 stands for an absent extra; the moment id is passed to the presenter only in liked mode.
     */
    private int mMomentId = -1;
    private boolean isSelfPage = true;
    private int mUserId = -1;
    /**
     * onHeadPhotoClick compares row ids against this and skips navigation on a match.
     */
    private int mHomeUserId = -1;

    private FocusAdapter mAdapter;
    /**
     * Passed by reference to FocusAdapter, so updateData and onFollow change it in place and then
     * only notify the adapter.
     */
    private List<FansInfoBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public boolean isSelfPage() {
        return isSelfPage;
    }

    @Override
    public int getMyUserId() {
        return mUserId;
    }

    @Override
    public FocusPresenter initView(Bundle savedInstanceState) {
        // The extras are read before the presenter is built because its constructors take the type
        // and moment id.
        mViewType = getIntent().getIntExtra(TYPE, TYPE_FOCUS);
        mMomentId = getIntent().getIntExtra(MOMENT_ID, -1);
        mHomeUserId = getIntent().getIntExtra(HOMEPAGE_USER_ID, -1);
        isSelfPage = getIntent().getBooleanExtra(SELF_PAGE, true);
        mUserId = getIntent().getIntExtra(USER_ID, -1);
        switch (mViewType) {
            case TYPE_FOCUS:
                mTitle.setText(ResUtil.getString(this, R.string.focuse));
                break;
            case TYPE_FANS:
                mTitle.setText(ResUtil.getString(this, R.string.fans));
                break;
            case TYPE_VISITED:
                mTitle.setText(ResUtil.getString(this, R.string.sawed));
                break;
            case TYPE_LIKED:
                // Starts with no count; updateData later sets the real total once a page arrives.
                initLikeTitle(0);
                break;
        }
        // Liked mode needs the moment whose likers are listed; the other modes need only the type.
        if (mViewType == TYPE_LIKED) {
            return new FocusPresenter(mViewType, mMomentId, this);
        }
        return new FocusPresenter(this, mViewType);
    }

    /**
     * For example, count 12 gives the liked label followed by "(12)", while 0 or a negative count
     * gives the bare label.
     */
    private void initLikeTitle(int count) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResUtil.getString(this, R.string.homepage_liked));
        if (count > 0) {
            stringBuilder.append("(");
            stringBuilder.append(count);
            stringBuilder.append(")");
        }
        mTitle.setText(stringBuilder.toString());
    }

    @Override
    public void initData() {
        // Requests the first page when the screen opens.
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh restarts from the first page through refresh, while load-more calls
        // loadData again to fetch the next page.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> presenter.loadData());
    }

    @Override
    public void updateData(int currentPage, List<FansInfoBean.ListBean> list, int total, boolean isLastPage) {
        if (currentPage == 1) {
            mDataList.clear();
        }
        finishRefresh(isLastPage);
        // A first page that is also the last and holds no rows is treated as empty and shows the
        // empty tips.
        if (currentPage == 1 && isLastPage && (list == null || list.isEmpty())) {
            // Redraws after the clear so rows from an earlier load disappear behind the empty
            // tips.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
            return;
        }
        mDataList.addAll(list);
        if (mViewType == TYPE_LIKED) {
            // Uses the server total, not the loaded row count: with 20 of 40 rows loaded, the
            // title shows "(40)".
            initLikeTitle(total);
        }
        // The adapter, divider and layout manager are set up only once, so later pages don't stack
        // extra dividers.
        if (mAdapter == null) {
            mAdapter = new FocusAdapter(this, mDataList, mViewType);
            mAdapter.setOnItemClickListener(this);
            mContentRecycler.addItemDecoration(getItemDecoration());
            mContentRecycler.setLayoutManager(new LinearLayoutManager(this));
            mContentRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
        ((ListDividerItemDecoration)itemDecoration).setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        return itemDecoration;
    }

    @Override
    public void showEmptyView() {
        switch (mViewType) {
            case TYPE_FOCUS:
                showErrorTips(TipsType.empty, R.string.no_focus);
                break;
            case TYPE_FANS:
                showErrorTips(TipsType.empty, R.string.no_fans);
                break;
            case TYPE_VISITED:
                showErrorTips(TipsType.empty, R.string.no_visited);
                break;
            case TYPE_LIKED:
                showErrorTips(TipsType.empty, R.string.no_likes);
                break;
        }
    }

    @Override
    public void finishRefresh(boolean isLastPage) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_focuse;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources once the activity itself is torn down.
        presenter.onDestroy();
    }

    @Override
    public void updateUserInfo(HomeUserInfoBean homeUserInfoBean, int updateType) {

    }

    @Override
    public void onFocusClick(View view, int position) {
        LogUtils.i("Homer click", "onFocusClick:" + position);
        FansInfoBean.ListBean bean = mDataList.get(position);
        presenter.followOrNotUser(bean.getId(), position);
    }

    @Override
    public void onFollow(int userId, int position, boolean follow, boolean followEachOther) {
        if (mViewType == TYPE_FOCUS) {
            mDataList.remove(position);
        } else {
            FansInfoBean.ListBean bean = mDataList.get(position);
            bean.setFollowEachOther(!bean.isFollowEachOther());
            bean.setFollow(!bean.isFollow());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHeadPhotoClick(View view, int position) {
        // Opens a homepage only for a user other than the one given by the homeUserId extra, the
        // page this list belongs to.
        if (mDataList.get(position).getId() != mHomeUserId) {
            go2OtherHomePage(mDataList.get(position).getId());
        }
    }

    private void go2OtherHomePage(int homeUserId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("user_id", homeUserId);
        startActivity(intent);
    }
}
