/*
 * Shows the teachers for a trial course picked earlier. It reads the course and class parameters
 * from the launching Intent, hands them to DemoTeacherListPresenter, and fills two lists: a
 * three-column grid of teacher types and a vertical, paged list of teachers. The presenter reports
 * back through onTeacherTypeList and onTeacherList, which rewrite the two backing lists in place
 * and notify their adapters. Type taps, pull-to-refresh and load-more all go to the presenter,
 * while a teacher tap opens DemoCourseBookActivity. initEvent must run after initData, because it
 * sets listeners on the adapters that initData creates.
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.DemoTagAdapter;
import com.dorletro.home.adapter.DemoTeacherListAdapter;
import com.dorletro.home.presenter.DemoTeacherListPresenter;
import com.dorletro.home.view.DemoTeacherListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * (●'◡'●)ﾉ♥
 *
 * 类描述：试听页面--老师列表
 *
 */
public class DemoTeacherListActivity extends SyvaNoActivity<DemoTeacherListPresenter> implements DemoTeacherListView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.typeScrollView)
    RecyclerViewForScrollView teacherTypeRv;
    @BindView(R.id.teacherRv)
    RecyclerView teacherRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;

    /**
     * This same list object is given to teacherListAdapter in initData and is only changed in
     * place (clear, addAll) before notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<DemoTeacherListBean.RdataBean.ListBean> teacherList = new ArrayList<>();
    /**
     * Backs the type grid in the same in-place way; the tap handler indexes into it, so it has to
     * match what the grid shows.
     */
    private List<DemoTeacherTypeBean> teacherTypeList = new ArrayList<>();
    private DemoTeacherListAdapter teacherListAdapter;
    private DemoTagAdapter teacherTagAdapter;
    /**
     * Read from the Intent, passed to the presenter, shown by name in the header and forwarded
     * unchanged to the booking screen.
     */
    private DemoCourseListBean.RdataBean.ListBean courseBean;
    private String classType;
    private long levelType;
    private long courseTypeId;
    private int plineType;

    @Override
    public DemoTeacherListPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("选择老师");
        return new DemoTeacherListPresenter(this);
    }

    @Override
    public void initData() {
        // Missing extras fall back to plineType 1 and to levelType and courseTypeId 0; classType
        // and courseBean stay null.
        plineType = getIntent().getIntExtra("plineType", 1);
        classType = getIntent().getStringExtra("classType");
        levelType = getIntent().getLongExtra("levelType", 0);
        courseTypeId = getIntent().getLongExtra("courseTypeId", 0);
        courseBean = (DemoCourseListBean.RdataBean.ListBean) getIntent().getSerializableExtra("courseBean");
        // Parameters go to the presenter before loadData so that the first request is built from
        // them.
        presenter.setParams(classType, plineType, courseBean);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        teacherTypeRv.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherRv.setLayoutManager(linearLayoutManager);
        teacherTagAdapter = new DemoTagAdapter(this, teacherTypeList);
        teacherTypeRv.setAdapter(teacherTagAdapter);
        teacherListAdapter = new DemoTeacherListAdapter(this, teacherList);
        teacherRv.setAdapter(teacherListAdapter);
        // Loading starts only after both adapters exist, because the result callbacks call
        // notifyDataSetChanged on them.
        presenter.loadData();
        courseNameTv.setText(courseBean.getName());
    }

    @Override
    public void initEvent() {
        //选择老师类型
        teacherTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            // A tap on a teacher type hands the whole type list and the index to the presenter,
            // which decides how the subject changes.
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // Skips positions the backing list no longer covers, for example a tap that
                // arrives just after onTeacherTypeList shrank the list.
                if (teacherTypeList == null || teacherTypeList.size() <= position) {
                    return;
                }
                presenter.notifySubject(teacherTypeList, position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        //选择老师之后跳转
        teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // Same bounds guard for teacher rows, since refresh can clear teacherList between
                // layout and tap.
                if (teacherList == null || teacherList.size() <= position) {
                    return;
                }
                DemoTeacherListBean.RdataBean.ListBean bean = teacherList.get(position);
                // The booking screen gets the teacher id and teacher type name plus the course and
                // class values received here.
                Intent intent = new Intent(DemoTeacherListActivity.this, DemoCourseBookActivity.class);
                intent.putExtra("teacherId", bean.getTeacherId());
                intent.putExtra("courseBean", courseBean);
                intent.putExtra("classType", classType);
                intent.putExtra("levelType", levelType);
                intent.putExtra("courseTypeId", courseTypeId);
                intent.putExtra("teacherTypeNameEn", bean.getTeacherTypeName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Both pull-to-refresh and load-more only delegate; the presenter tracks pages and
            // answers through onTeacherList.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append: ten rows on page 1 and ten on page 2 give
     * twenty rows. Both indicators are stopped whichever one was active, the footer is locked when
     * isLastPage is true, and a null list still ends the loading state.
     */
    @Override
    public void onTeacherList(int page, boolean isLastPage, List<DemoTeacherListBean.RdataBean.ListBean> list) {
        if (page == 1) {
            teacherList.clear();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        if (list != null) {
            teacherList.addAll(list);
        }
        teacherListAdapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces the whole type list; a null list leaves the grid empty.
     */
    @Override
    public void onTeacherTypeList(List<DemoTeacherTypeBean> list) {
        teacherTypeList.clear();
        if (list != null) {
            teacherTypeList.addAll(list);
        }
        teacherTagAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_teacher_list;
    }
}
