/*
 * Lists the user's partners with paging and deletion, and lets the user share an invite image to
 * WeChat friends or to their friend circle. The presenter loads pages and reports them through
 * partnerList, which replaces mData on page 1 and appends after that. The adapter renders that
 * same mData list. A delete request goes to the presenter, and deleteSuccess removes the entry
 * locally before a delayed reload. Tapping the entrance text opens a share-type picker, and share
 * results come back through shareCallback.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.adapter.PartnerListAdapter;
import com.dorletro.personal.presenter.MyPartnerPresenter;
import com.dorletro.personal.view.MyPartnerView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的伙伴
 */
public class MyPartnerActivity extends SyvaNoActivity<MyPartnerPresenter> implements MyPartnerView, WeChatShareManager.IOnShareListener {
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PartnerListAdapter partnerListAdapter;
    /**
     * The adapter is built on this instance, so all updates mutate it in place and then notify the
     * adapter.
     */
    private List<PartnerBean> mData = new ArrayList<>();

    @Override
    public MyPartnerPresenter initView(Bundle savedInstanceState) {
        entranceTv.setText(R.string.invite_friends);
        return new MyPartnerPresenter(this);
    }

    @Override
    public void initData() {
        // Loading starts before the adapter exists. partnerList uses partnerListAdapter, so a
        // result must not arrive until the lines below have set it.
        presenter.loadData();
        partnerListAdapter = new PartnerListAdapter(this, mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(partnerListAdapter);
    }

    @Override
    public void initEvent() {
        // Pulling down reloads through loadData; scrolling to the end requests the next page
        // through loadMore.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadMore());
        partnerListAdapter.setOnItemClickListener(new PartnerListAdapter.IOnItemClickListener() {
            @Override
            public void onDelete(int position) {
                // Ignores positions beyond the current list, which can happen if the list changed
                // after the row was drawn.
                if (mData == null || mData.size() <= position) {
                    return;
                }
                // The bean itself is passed on, and deleteSuccess later receives it and removes it
                // by equality.
                presenter.deletePartner(mData.get(position));
            }

            @Override
            public void onClick(int position) {
            }
        });
    }

    @OnClick({R.id.entranceTv})
    @Instrumented
    public void onClick(View view) {
        // The click is first reported to the GrowingIO analytics agent, then handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.entranceTv:
                inviteFriends();
                break;
        }
    }

    private void inviteFriends() {
        ShareTypeSelectWind wind = new ShareTypeSelectWind();
        wind.setShareCircleTitle(getString(R.string.circle_of_friends))
                .show(rootLayout, this)
                .setOnSelectTypeListener(new ShareTypeSelectWind.ISelectTypeListener() {
                    @Override
                    public void onSelect(ShareTypeSelectWind.ShareType type) {
                        // The boolean tells the presenter the target: true for a friend chat,
                        // false for the friend circle.
                        switch (type) {
                            case friend:
                                presenter.createImageAndShare(MyPartnerActivity.this, true);
                                break;
                            case circle:
                                presenter.createImageAndShare(MyPartnerActivity.this, false);
                                break;
                        }
                    }
                });
    }

    @Override
    public void resultOk() {

    }

    @Override
    public void partnerList(int page, boolean isLastPage, List<PartnerBean> list) {
        // Page 1 replaces the list; any later page is appended to what is already shown.
        if (page == 1) {
            mData.clear();
        }
        // The presenter's isLastPage flag stops further load-more requests, while load-more itself
        // stays enabled.
        refreshLayout.setNoMoreData(isLastPage);
        refreshLayout.setEnableLoadMore(true);
        mData.addAll(list);
        partnerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadData();
    }

    @Override
    protected void refresh() {
        super.refresh();
        presenter.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_parent;
    }

    @Override
    public void deleteSuccess(PartnerBean partnerBean) {
        if (mData == null) {
            return;
        }
        // Removal uses equals; if the bean is not found, the list is unchanged but the reload
        // below still runs.
        mData.remove(partnerBean);
        partnerListAdapter.notifyDataSetChanged();
        // After 500 ms the presenter reloads, so the server's list replaces the local removal.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reload();
            }
        }, 500);
    }

    @Override
    public void shareCallback(int code) {
        // Each share result maps to a toast. The literal 6002 is treated as a cancelled share, and
        // any code not listed falls to the generic failure message.
        switch (code) {
            case WeChatShareManager.SUCCESS:
                showToast("分享成功");
                break;
            case WeChatShareManager.FAILED:
                showToast("分享失败，请重试");
                break;
            case 6002:
                showToast("取消分享");
                break;
            case WeChatShareManager.NOT_INSTALLED:
                showToast("您未安装微信,请先安装");
                break;
            default:
                showToast("分享失败,请重试");
                break;
        }
    }
}
