/*
 * Lists metro lines in a vertical RecyclerView. The adapter is built over the metroList field, and
 * onMetroLineList clears and refills that same list, then notifies the adapter, so new data shows
 * without a new adapter. Pull-to-refresh and reloadData both call presenter.loadData. Tapping a
 * row opens MetroLineCourseListActivity with the class type and the line's id.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MetroLineListBean;
import com.dorletro.booking.adapter.MetroListAdapter;
import com.dorletro.booking.presenter.MetroListPresenter;
import com.dorletro.booking.view.MetroListView;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MetroListActivity extends SyvaNoActivity<MetroListPresenter> implements MetroListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    private MetroListAdapter metroListAdapter;
    /**
     * Class type from the intent, -1 when absent, passed on to the presenter and to the next
     * screen.
     */
    private long classType = -1;
    /**
     * The adapter reads this exact list instance, so it must be changed in place; assigning a new
     * list would leave the adapter showing old data.
     */
    private List<MetroLineListBean.DataBean.MetroLineBean> metroList = new ArrayList<>();


    @Override
    public int getLayoutRes() {
        return R.layout.activity_metro_list;
    }

    @Override
    public MetroListPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.metro);
        return new MetroListPresenter(this);
    }

    @Override
    public void initData() {
        classType = getIntent().getLongExtra("classType", -1);
        presenter.setParams(classType);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is attached before loadData, so a result always has an adapter to notify.
        metroListAdapter = new MetroListAdapter(this, metroList);
        recyclerView.setAdapter(metroListAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        // A pull gesture reloads through reloadData, the same path as an external reload request.
        refreshLayout.setOnRefreshListener(l -> reloadData());
        // Uses metroListAdapter, so the adapter created in initData must already exist when this
        // runs.
        metroListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Clicks on a position the list no longer holds are ignored, e.g. position 5 with
                // 5 items.
                if (metroList.size() > position){
                    MetroLineListBean.DataBean.MetroLineBean item = metroList.get(position);

                    Intent intent = new Intent(MetroListActivity.this, MetroLineCourseListActivity.class);
                    intent.putExtra("classType", classType);
                    intent.putExtra("lineId", item.getId());

                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onMetroLineList(List<MetroLineListBean.DataBean.MetroLineBean> list) {
        // Clear first so a null result leaves an empty list rather than the previous lines.
        metroList.clear();
        if (list != null){
            metroList.addAll(list);
        }
        metroListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }
}
