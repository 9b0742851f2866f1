/*
 * Lists the user's past level tests in a paged, pull-to-refresh list and opens a report in
 * WebViewActivity when a graded entry with a report URL is tapped. ExaminationRecordPresenter does
 * the loading: loadData runs on open, on pull-down and in reloadData, and loadMore runs when more
 * items are requested. Each result comes back through onRecordList. recordList is the one list
 * shared with the adapter, so it is changed in place and never replaced. initEvent uses
 * recordAdapter, so initData must have run first.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewActivity;
import com.dorletro.personal.adapter.ExaminationRecordAdapter;
import com.dorletro.personal.presenter.ExaminationRecordPresenter;
import com.dorletro.personal.view.ExaminationRecordView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExaminationRecordActivity extends SyvaNoActivity<ExaminationRecordPresenter> implements ExaminationRecordView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recordRV)
    RecyclerView recordRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ExaminationRecordAdapter recordAdapter;
    /**
     * Handed to the adapter by reference, so reassigning this field would leave the adapter
     * showing the old list.
     */
    private List<ExaminationRecordListBean.DataBean.ListBean> recordList = new ArrayList<>();

    @Override
    public ExaminationRecordPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.test_record);
        return new ExaminationRecordPresenter(this);
    }

    @Override
    public void initData() {
        // The adapter is created here, and the item-click listener in initEvent depends on it
        // existing.
        recordAdapter = new ExaminationRecordAdapter(this, recordList);
        recordRV.setAdapter(recordAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recordRV.setLayoutManager(manager);
        presenter.loadData();
    }

    @Override
    public void initEvent() {

        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, Object data, int pos) {
                //点击报告显示
                if (recordList == null || recordList.size() <= pos) {
                    return;
                }
                ExaminationRecordListBean.DataBean.ListBean bean = recordList.get(pos);
                // Entries that are not graded yet, or are graded but have no report URL, do
                // nothing when tapped.
                if (bean.isGrading() && !TextUtils.isEmpty(bean.getReportUrl())) {
                    Intent intent = new Intent(ExaminationRecordActivity.this, WebViewActivity.class);
                    intent.putExtra("url", bean.getReportUrl());
                    intent.putExtra("title", getString(R.string.testing_report));
                    intent.putExtra("isWebpack", true);
                    startActivity(intent);

                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View v, Object data, int pos) {
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });


        findViewById(R.id.testBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Leaves this screen the same way the back key does.
                onBackPressed();
            }
        });
    }


    @Override
    public void onRecordList(int page, boolean noMoreDate, List<ExaminationRecordListBean.DataBean.ListBean> recordList) {
        // Page 1 replaces the list and later pages append to it. A first page of 10 and then a
        // second of 10 leave 20 entries, while another page 1 of 10 resets the list to 10.
        if (page == 1) {
            this.recordList.clear();
        }
        // True stops the load-more footer from asking for further pages.
        refreshLayout.setNoMoreData(noMoreDate); //没有数据否


        // Load-more is switched on again after every result, whichever page it was.
        refreshLayout.setEnableLoadMore(true);
        this.recordList.addAll(recordList);
        // A full redraw, because the list may have been cleared as well as extended.
        recordAdapter.notifyDataSetChanged();

    }

    @Override
    public void reloadData() {
        // Uses the same loadData as the first open and pull-to-refresh.
        presenter.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination_record;
    }
}
