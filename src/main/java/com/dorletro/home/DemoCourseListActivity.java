/*
 * Lists demo courses, with subject tags in a three-column grid above a paged course list that
 * supports pull-to-refresh and load-more. DemoCourseListPresnter does the loading and calls back
 * onSubjectList and onCourseList, which refill the two shared lists in place and notify their
 * adapters. Tapping a course opens DemoTeacherListActivity with the presenter's current class,
 * level and subject plus the chosen course bean.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.DemoCourseListAdapter;
import com.dorletro.home.adapter.DemoTagAdapter;
import com.dorletro.home.presenter.DemoCourseListPresnter;
import com.dorletro.home.view.DemoCourseListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DemoCourseListActivity extends SyvaNoActivity<DemoCourseListPresnter> implements DemoCourseListView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.subjectScrollView)
    RecyclerViewForScrollView subjectScrollView;
    @BindView(R.id.courseListRv)
    RecyclerView courseListRv;
    /**
     * Both lists are owned by this activity and shared with their adapters, so they are only
     * cleared and appended, never reassigned.
     */
    private List<DemoCourseSubjectBean> subjectList = new ArrayList<>();
    private List<DemoCourseListBean.RdataBean.ListBean> courseList = new ArrayList<>();
    /**
     * Defaults to 1. The value 32 makes onSubjectList ignore subject results.
     */
    private int plineType;
    private DemoTagAdapter subjectAdapter;
    private DemoCourseListAdapter courseListAdapter;

    @Override
    public DemoCourseListPresnter initView(Bundle savedInstanceState) {
        titleTv.setText("\u9009\u62e9\u8bfe\u7a0b");
        return new DemoCourseListPresnter(this);
    }

    @Override
    public void initData() {
        // The class type extra is read under the key "ClassType" and defaults to -1, while a
        // missing levelType defaults to 1.
        plineType = getIntent().getIntExtra("plineType", 1);
        long levelType = getIntent().getLongExtra("levelType", 1);
        long classType = getIntent().getLongExtra("ClassType", -1);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        subjectScrollView.setLayoutManager(gridLayoutManager);
        LinearLayoutManager courseManager = new LinearLayoutManager(this);
        courseListRv.setLayoutManager(courseManager);

        subjectAdapter = new DemoTagAdapter(this, subjectList);
        subjectScrollView.setAdapter(subjectAdapter);
        courseListAdapter = new DemoCourseListAdapter(this, courseList);
        courseListRv.setAdapter(courseListAdapter);

        // The parameters go to the presenter before the first load.
        presenter.setParams(plineType, levelType, classType);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (subjectList != null && subjectList.size() > position) {
                    // The presenter receives the whole subject list and the tapped index, and it
                    // decides how the selection changes.
                    presenter.notifySubject(subjectList, position);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        // Load-more calls the same loadData as the first load. The page it fetched comes back as
        // curPage in onCourseList.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadData();
            }
        });

        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (courseList != null && courseList.size() > position) {
                    DemoCourseListBean.RdataBean.ListBean courseBean = courseList.get(position);
                    Intent intent = new Intent(DemoCourseListActivity.this, DemoTeacherListActivity.class);
                    // These extras are what DemoTeacherListActivity starts from. The course bean
                    // travels as a Serializable extra.
                    intent.putExtra("classType", presenter.getClassType());
                    intent.putExtra("levelType", presenter.getLevelType());
                    intent.putExtra("plineType", plineType);
                    intent.putExtra("courseTypeId", presenter.getSubjectId());
                    intent.putExtra("courseBean", courseBean);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    public void onSubjectList(List<DemoCourseSubjectBean> rdataBeans) {
        // For plineType 32 the subject list is left as it is and the adapter is not notified.
        if(plineType == 32){
            return;
        }
        subjectList.clear();
        if (rdataBeans != null) {
            subjectList.addAll(rdataBeans);
        }
        subjectAdapter.notifyDataSetChanged();
    }

    /**
     * Page 1 clears the list, so a refresh replaces it, and later pages append. For example, two
     * pages of 10 give 20 rows. Both indicators are stopped whatever started the load, and
     * setNoMoreData(isLastPage) turns load-more off after the last page. A null page adds nothing
     * but still stops the indicators.
     */
    @Override
    public void onCourseList(int curPage, boolean isLastPage, List<DemoCourseListBean.RdataBean.ListBean> rdataBeans) {
        if (curPage == 1) {
            courseList.clear();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        if (rdataBeans != null) {
            courseList.addAll(rdataBeans);
        }
        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_course_list;
    }
}
