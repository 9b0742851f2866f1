/*
 * Shows one paged list, either fans or followed users, backed by FansPresenter. The FansView
 * getters expose the tab type, viewed user id and self-view flag. Pages arrive in updateDatas:
 * page 1 replaces the list and later pages append to it. The adapter is built on the first result
 * and only notified after that. Follow taps go through the presenter and come back in onFollow,
 * which edits the row. Two seconds later EventBus events are posted so the other tab reloads and
 * other screens refresh.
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
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.adapter.FocusAdapter;
import com.dorletro.personal.homepage.event.FollowEvent;
import com.dorletro.personal.homepage.event.RelationshipUpdateEvent;
import com.dorletro.personal.presenter.FansPresenter;
import com.dorletro.personal.view.FansView;
import com.syvaNo.adapter.base.recyclerview.divider.ListDividerItemDecoration;
import com.syvaNo.util.LogUtils;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelationshipFragment extends SyvaNoFragment<FansPresenter> implements FansView, FocusAdapter.OnItemClickListener {

    private int mCurrentType = RelationshipActivity.TYPE_FANS;
    /**
     * Mode handed to FocusAdapter: initViews sets 1 for the fans tab and 0 otherwise.
     */
    private int mAdapterType = 0;
    private int mCount = 0;
    private int mUserId = 0;
    private boolean isSelfView = true;
    /**
     * Passed to FocusAdapter when it is built; the code below changes this one list in place and
     * then notifies the adapter.
     */
    private List<FansInfoBean.ListBean> mDataList = new ArrayList<>();
    private FocusAdapter mAdapter;

    @BindView(R.id.tv_title)
    UnicodeTextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Every value goes into the arguments Bundle so it survives fragment recreation; the literal
     * "type" equals RelationshipActivity.TYPE.
     */
    public static RelationshipFragment newInstance(int count, int currentType, int uId, boolean selfView) {
        RelationshipFragment fragment = new RelationshipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", currentType);
        bundle.putInt(RelationshipActivity.COUNT, count);
        bundle.putInt(RelationshipActivity.LOOK_USER_ID, uId);
        bundle.putBoolean(RelationshipActivity.WHO, selfView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FansPresenter initViews() {
        // Reads back what newInstance stored.
        mCurrentType = getArguments().getInt("type");
        if (mCurrentType == RelationshipActivity.TYPE_FANS) {
            mAdapterType = 1;
        } else {
            mAdapterType = 0;
        }
        mCount = getArguments().getInt(RelationshipActivity.COUNT);
        mUserId = getArguments().getInt(RelationshipActivity.LOOK_USER_ID);
        isSelfView = getArguments().getBoolean(RelationshipActivity.WHO);
        initTitle();
        return new FansPresenter(this);
    }

    /**
     * For example, the fans tab with count 12 shows "粉丝12人", and the other tab shows "已关注12人"; it
     * is rebuilt whenever the count changes.
     */
    private void initTitle() {
        StringBuilder builder = new StringBuilder();
        if (mCurrentType == RelationshipActivity.TYPE_FANS) {
            builder.append("粉丝");
            builder.append(mCount);
            builder.append("人");
        } else {
            builder.append("已关注");
            builder.append(mCount);
            builder.append("人");
        }
        mTitle.setText(builder.toString());
    }


    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
        // Pull-down calls loadData and pull-up calls loadMore; both paths are closed by the finish
        // calls in updateDatas.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadMore());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherDataUpdate(RelationshipUpdateEvent event) {
        // The posting fragment puts itself in the event, so it ignores its own event and only the
        // other tab reloads.
        if (event.getFragment() != this){
            LogUtils.i("onOtherDataUpdate: reload data");
            reloadData();
        }
    }

    /**
     * Clears the rows and notifies the old adapter so stale rows vanish, then drops the adapter so
     * the next updateDatas builds a new one.
     */
    @Override
    public void reloadData() {
        mDataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter = null;
        presenter.loadData();
    }

    @Override
    public void updateDatas(int  pageIndex,
                            List<FansInfoBean.ListBean> list,int count) {
        // Page 1 replaces the list, and an empty first page shows the fans or focus empty tip; an
        // empty later page leaves the list as it was.
        if (pageIndex == 1){
            mDataList.clear();
            if (list == null || list.isEmpty()){
                int emptyTip =mCurrentType == RelationshipActivity.TYPE_FANS?R.string.no_fans:R.string.no_focus;
                showErrorTips(TipsType.empty, emptyTip);
            }
        }
        // Both indicators are finished whichever gesture triggered the load.
        finishRefresh();
        finishLoadMore();
        // The count from the page replaces the one from the arguments, and the title is redrawn
        // with it.
        this.mCount = count;
        initTitle();
        if (list != null) {
            mDataList.addAll(list);
        }
        // The first result sets up the adapter, divider and layout manager; later results only
        // notify.
        if (mAdapter == null) {
            mAdapter = new FocusAdapter(getContext(), mDataList, mAdapterType, isSelfView);
            mAdapter.setOnItemClickListener(this);
            mRecycler.addItemDecoration(getItemDecoration());
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private RecyclerView.ItemDecoration getItemDecoration()
    {
        ListDividerItemDecoration listDividerItemDecoration = new ListDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false);
        listDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        return listDividerItemDecoration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_fans;
    }


    @Override
    public int getCurrentType() {
        return mCurrentType;
    }

    @Override
    public boolean isSelfView() {
        return isSelfView;
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Override
    public void onFocusClick(View view, int position) {
        // The position indexes mDataList, and the presenter receives it back in onFollow.
        FansInfoBean.ListBean bean = mDataList.get(position);
        //关注/取消关注
        presenter.followOrNotUser(bean.getId(), position);
    }

    @Override
    public void onHeadPhotoClick(View view, int position) {
        FansInfoBean.ListBean bean = mDataList.get(position);
        go2OtherHomePage(bean.getId());
    }

    private void go2OtherHomePage(int userId) {
        Intent intent = new Intent(getContext(), HomePageActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    /**
     * On the focus tab an unfollow removes the row; for example, unfollowing position 2 drops that
     * entry. Every other case keeps the row and sets its follow and follow-each-other flags to
     * isFollow.
     */
    @Override
    public void onFollow(int userId, int position, boolean isFollow, boolean eachOther) {
        if (!isFollow && mCurrentType == RelationshipActivity.TYPE_FOCUS){
            mDataList.remove(position);
        }else {
            FansInfoBean.ListBean bean = mDataList.get(position);
            bean.setFollow(isFollow);
            bean.setFollowEachOther(isFollow);

        }
        mAdapter.notifyDataSetChanged();
        //更新粉丝列表的值
        notifyOtherUpdate();
    }

    /**
     * After 2000 ms it posts a moments reload for HomePageActivity, a RelationshipUpdateEvent
     * carrying this fragment so only the other tab reloads, and a FollowEvent.
     */
    private void notifyOtherUpdate(){
        refreshLayout.postDelayed(()->{
            EventBus.getDefault().post(new ReLoadDataEvent(HomePageActivity.class,true,"refreshMoments"));
            EventBus.getDefault().post(new RelationshipUpdateEvent(this));
            EventBus.getDefault().post(new FollowEvent());
        },2000);
    }
}
