/*
 * Shows a list of notices of one type. initData reads the type and title from the launching intent
 * and gives the recycler view a vertical layout manager. It then fills the list through
 * NoticeListAdapter, using a row layout chosen by type. initView creates the presenter with this
 * activity as its NoticeListView.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.NoticeListAdapter;
import com.dorletro.personal.presenter.NoticeListPresenter;
import com.dorletro.personal.view.NoticeListView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends SyvaNoActivity<NoticeListPresenter> implements NoticeListView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int noticeType;        //接收的消息类型
    private List<String> mDataList = new ArrayList<>();

    @Override
    public NoticeListPresenter initView(Bundle bundle) {
        return new NoticeListPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initEvent() {


    }

    @Override
    public void initData() {
        // A missing "type" extra defaults to 1, which takes the layout_1 branch below.
        noticeType = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");
        // Appending "" turns a missing title into the text "null" instead of passing null.
        titleTv.setText(title + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL ); //设置竖向排版
        recyclerView.setLayoutManager(layoutManager);
        // Three empty strings give the adapter three items to show.
        mDataList.add("");
        mDataList.add("");
        mDataList.add("");
        // Only type 3 uses notice_list_item_layout_2; for example, type 1 or 2 gets layout_1.
        int layoutId = noticeType == 3 ? R.layout.notice_list_item_layout_2 : R.layout.notice_list_item_layout_1;

        NoticeListAdapter adapter = new NoticeListAdapter(this, layoutId, mDataList);
        recyclerView.setAdapter(adapter);
    }
}
