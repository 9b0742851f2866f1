/*
 * Shows a paged list of meetings for one status, which a presenter fills and the user refreshes by
 * pulling down or extends by scrolling for more. initData reads the status from the arguments and
 * attaches an adapter to the RecyclerView. The adapter reads the same meetingList instance that
 * this fragment mutates. initData then hands the status to the presenter and starts loading. The
 * presenter answers through onMeetingList, and cancelSuccess and reloadData trigger a delayed
 * refresh. initEvents uses meetingListAdapter, which initData creates, so initData must run first.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MeetingListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.adapter.MeetingListAdapter;
import com.dorletro.personal.presenter.MyMeetingListPresenter;
import com.dorletro.personal.view.MyMeetingListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingListFragment extends SyvaNoFragment<MyMeetingListPresenter> implements MyMeetingListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MeetingListAdapter meetingListAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; a new list would not reach the adapter.
     */
    private List<MeetingListBean.DataBean.ListBean> meetingList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_list_layout;
    }

    @Override
    protected MyMeetingListPresenter initViews() {
        return new MyMeetingListPresenter(this);
    }

    @Override
    protected void initData() {
        // hintLayout may be absent, so its background is only set when it exists.
        if (hintLayout != null) {
            hintLayout.setBackgroundResource(R.drawable.white_bg_shape_r20);
        }
        // getArguments() must be non-null here, or this line throws; a missing "meetingStatus" key
        // falls back to 1.
        int meetingStatus = getArguments().getInt("meetingStatus", 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        meetingListAdapter = new MeetingListAdapter(mActivity, meetingList);
        recyclerView.setAdapter(meetingListAdapter);
        // The status must be set before loadData so the first request is already filtered by it.
        presenter.setParams(meetingStatus);
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
        meetingListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Guards against a position that no longer exists, for example a tap arriving just
                // after a refresh cleared the list.
                if (meetingList == null || meetingList.size() <= position) {
                    return;
                }
                MeetingListBean.DataBean.ListBean listBean = meetingList.get(position);
                Intent intent = new Intent(mActivity, MeetingDetailActivity.class);
                intent.putExtra("meetingId", listBean.getId());
                // Opened for a result with request code 12; this fragment shows no handler for
                // that result.
                startActivityForResult(intent, 12);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        meetingListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                if (meetingList == null || meetingList.size() <= position) {
                    return;
                }
                MeetingListBean.DataBean.ListBean listBean = meetingList.get(position);
                // Statuses 1 and 2 make the item's button either enter the meeting or, when
                // entering is not yet allowed, offer cancellation. Any other status opens the
                // meeting's video list instead.
                if (listBean.getMeetingStatus() == 1 || listBean.getMeetingStatus() == 2) {
                    if (listBean.isCanEnter()) {
                        presenter.enter(listBean.getId(), listBean.getMplatformType());
                    } else {
                        cancel(listBean);
                    }
                } else {
                    Intent intent = new Intent(mActivity, MeetingVideoListActivity.class);
                    intent.putExtra("meetingId", listBean.getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    /**
     * Shows a two-button prompt asking whether to cancel the meeting, with a "think again" option
     * and a "confirm cancel" option.
     */
    private void cancel(MeetingListBean.DataBean.ListBean listBean) {
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(mActivity, "是否取消会议？", "再想想", "确定取消");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                // The dialog is dismissed for either answer before the choice is acted on.
                promptDialog.cancel();
                if (!confirm) {
                    presenter.cancelMeeting(listBean.getId());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMeetingList(int page, boolean isLastPage, List<MeetingListBean.DataBean.ListBean> list) {
        // Page 1 means a fresh load or refresh, so old items are dropped. Later pages append; for
        // example, page 2 with 10 items grows a 10-item list to 20.
        if (page == 1) {
            meetingList.clear();
        }
        // Marks the end of paging when the presenter reports the last page; load-more is
        // re-enabled so the footer stays usable.
        refreshLayout.setNoMoreData(isLastPage);
        refreshLayout.setEnableLoadMore(true);
        meetingList.addAll(list);
        meetingListAdapter.notifyDataSetChanged();

    }

    @Override
    public void reloadData() {
        // The refresh is posted 500 ms later through the refresh layout's handler, so it runs on
        // the UI thread after the current work.
        refreshLayout.postDelayed(() -> presenter.refresh(), 500);
    }

    @Override
    public void cancelSuccess() {
        showToast("取消成功");
        // After a successful cancel, the list reloads so the cancelled meeting's new status shows.
        reloadData();
    }
}
