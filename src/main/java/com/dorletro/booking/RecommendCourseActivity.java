/*
 * Lists courses for a recommendation or class type, with search, pull to refresh, paging and a
 * filter popup. initData reads the class type, the recommend flag and the title from the Intent,
 * passes them to the presenter and starts loading. Pages come back through onRecommendCourse,
 * which resets the shared list on page 1 and appends on later pages. Filter options (class types,
 * subjects, labels, time slots) arrive through the other callbacks and are kept in fields. The
 * popup is built only once subjects, labels and times have all arrived, and later results are
 * pushed into it by key. Refresh, load-more, search and reload all pass the current trimmed search
 * text.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.presenter.RecommendCoursePresenter;
import com.dorletro.booking.view.RecommendCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.CoursewareListWind;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.imageUtils.GlideUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 由课程推荐跳转的list
 */

public class RecommendCourseActivity extends SyvaNoActivity<RecommendCoursePresenter> implements RecommendCourseView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;

    @BindView(R.id.recommendCourseRV)
    RecyclerView recommendCourseRV;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rootLayout)
    View rootLayout;

    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;

    /**
     * Backing list handed to the adapter. It is never reassigned, only cleared and appended, so
     * the adapter sees every change after notifyDataSetChanged.
     */
    private List<ArrangeCourseInfoBean> recommendCourses = new ArrayList<>();
    private BookingCourseAdapter recommendCourseAdapter;
    /**
     * Created on the first filter tap, reused afterwards, and dismissed and cleared in onDestroy.
     */
    private FilterPopupWind filterPopupWind;
    /**
     * Filled by presenter callbacks; each stays null until its result arrives.
     */
    private List<RecomedSearchBean.DataBean.NameValueListBean> classTypes;
    private List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList;
    private List<CourseLablesListBean.DataBean.ListBean> labelList;
    private List<FilterTimeListBean> timeList;
    /**
     * Read from the Intent; when false, the class type section is left out of the filter.
     */
    private boolean isRecommend = true;

    @Override
    public RecommendCoursePresenter initView(Bundle savedInstanceState) {

        return new RecommendCoursePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_course_list_layout;
    }

    @Override
    public void initData() {

        // A missing classType extra gives -1 and a missing isRecommend extra gives true. Both
        // values reach the presenter before loadData.
        long classType = getIntent().getLongExtra("classType", -1);
        isRecommend = getIntent().getBooleanExtra("isRecommend", true);
        String title = getIntent().getStringExtra("title");

        titleTv.setText(title);
        presenter.setParams(classType, isRecommend);
        presenter.loadData();

        recommendCourseAdapter = new BookingCourseAdapter(this, recommendCourses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendCourseRV.setLayoutManager(layoutManager);
        recommendCourseRV.setAdapter(recommendCourseAdapter);

    }

    @Override
    public void initEvent() {

        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {

            // Refresh and load-more both send the current trimmed search text, so a new page
            // matches the rows already shown.
            presenter.refresh(searchEt.getText().toString().trim());

        });
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {

            presenter.loadMore(searchEt.getText().toString().trim());
        });

        recommendCourseRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests are paused while the list is dragged or settling and resumed once
                // it is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideUtil.resumeRequests(getApplicationContext());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideUtil.pauseRequests(getApplicationContext());
                }
            }
        });


        recommendCourseAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // Ignores a position that is no longer in the list, for example after a refresh
                // has shortened it.
                if (recommendCourses == null || recommendCourses.size() <= position) {
                    return;

                }

                ArrangeCourseInfoBean courseInfo = recommendCourses.get(position);
                List<CoursewaresBean> coursewares = courseInfo.getCoursewares();

                // With no courseware a toast is shown; with more than one, a picker window opens
                // over rootLayout; with exactly one, its preview opens directly.
                if (coursewares == null || coursewares.size() == 0) {

                    showToast(R.string.no_courseware_tips);

                } else {
                    if (coursewares.size() > 1) {
                        new CoursewareListWind.Builder(RecommendCourseActivity.this)
                                .setCoursewareList(coursewares)
                                .setParentView(rootLayout)
                                .show();
                    } else {
                        Intent intent = new Intent(RecommendCourseActivity.this, WebViewDialogActivity.class);
                        try {
                            // The preview URL is URL-decoded as UTF-8 before it is passed on. Java
                            // requires UTF-8 support, so the catch only logs.
                            intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getPreviewUrl() + "", "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }

                }
            }
        });
        recommendCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                if (recommendCourses == null || recommendCourses.size() <= position) {
                    return;

                }

                ArrangeCourseInfoBean courseInfo = recommendCourses.get(position);
                Intent intent = new Intent(RecommendCourseActivity.this, CourseDetailActivity.class);
                // The course id is passed as a string extra.
                intent.putExtra("ArrangeCourseId", courseInfo.getArrangeCourseId() + "");

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        searchEt.setOnEditorActionListener(((v, actionId, event) -> {

            // Returning true consumes the search action; other IME actions are left to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                KeyboardUtils.hideSoftInput(v);
                presenter.refresh(searchEt.getText().toString().trim());
                return true;

            }

            return false;

        }));

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();
                // The cancel button shows only while the trimmed text is non-empty, so text of
                // only spaces keeps it hidden.
                int visibility = TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE;
                cancelBtn.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(cancelBtn, visibility);
            }
        });
    }

    @OnClick({R.id.filterBtn, R.id.cancelBtn})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.filterBtn: {
                showFilterWind();

            }

            break;

            case R.id.cancelBtn: {
                // Clearing the text also hides the cancel button through the text watcher, and the
                // list reloads with no query.
                searchEt.setText("");
                KeyboardUtils.hideSoftInput(view);
                presenter.refresh("");
            }
        }
    }

    private void showFilterWind() {
        //分类筛选栏
        if (labelList == null || subjectList == null || timeList == null) {
            // Nothing happens until subjects, labels and time slots have all arrived; class types
            // are optional.
            return;
        }
        // An existing window is shown again rather than rebuilt, so class types are read only when
        // the window is first built.
        if (filterPopupWind != null) {
            filterPopupWind.show();
        } else {

            FilterPopupWind.Builder builder = new FilterPopupWind.Builder(this)
                    .setParentView(rootLayout)
                    .addTimeItem("time", timeList);
            // The class type section appears only for recommendation lists, and only when there is
            // more than one type to choose from.
            if (isRecommend) {
                if (classTypes != null && classTypes.size() > 1) {
                    builder.addTypesNotAll("classType", getString(R.string.class_type), classTypes, 2);

                }
            }
            // Picking a class type asks the presenter for that type's subjects and time slots. The
            // answers arrive in onTypeResult and timeResult, which refresh the open window under
            // the same keys used here.
            builder.addFilterItem("subjectList", getString(R.string.course_theme), subjectList)
                    .addLabelsItem("labelList", getString(R.string.course_label), labelList, true, false)
                    .addLabelsReplaceListener(() -> {

                        presenter.replaceLabels();

                    })
                    .addTypeSelectedListener(bean -> {
                        //选择推荐分类
                        presenter.getSubjectList(bean.getValue());
                        presenter.getRecommendTimeSearch(bean.getValue());
                    });
            filterPopupWind = builder.show();

            // The listener receives the chosen values by key. subjectList and labelList are cast
            // to string lists, while classType, day and hour are passed as stored, together with
            // the current search text.
            filterPopupWind.setOnFilterListener(map -> {
                String name = searchEt.getText().toString().trim();


                presenter.enterFilter(name, (List<String>) map.get("subjectList"), (List<String>) map.get("labelList"), map.get("classType"), map.get("day"), map.get("hour"));

            });

        }

    }

    @Override
    public void onRecommendCourse(int pageNum, boolean isLastPage, List<ArrangeCourseInfoBean> recommendCourses) {

        // Page 1 replaces the rows and later pages append them. For example, two pages of ten
        // leave twenty rows, and the next refresh brings the list back to ten.
        if (pageNum == 1) {
            this.recommendCourses.clear();


        }

        // Marking the last page stops the refresh layout from requesting more.
        refreshLayout.setNoMoreData(isLastPage);

        this.recommendCourses.addAll(recommendCourses);

        recommendCourseAdapter.notifyDataSetChanged();

    }

    @Override
    public void classTypeResult(List<RecomedSearchBean.DataBean.NameValueListBean> typeList) {
        // Only stored; a filter window that is already built does not pick up new class types.
        this.classTypes = typeList;
    }

    @Override
    public void timeResult(List<FilterTimeListBean> list) {
        this.timeList = list;
        if (filterPopupWind != null) {
            // The key matches the one used when the window was built, so the open window's time
            // section is replaced.
            filterPopupWind.refreshData("time", timeList);
        }
    }

    @Override
    public void onTypeResult(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList) {
        this.subjectList = subjectList;
        if (filterPopupWind != null) {
            // Subjects reloaded after a class type pick replace the window's subject section.
            filterPopupWind.refreshData("subjectList", subjectList);
        }
    }

    @Override
    public void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> labels) {
        this.labelList = labels;
        if (filterPopupWind != null) {
            // New labels, such as those fetched through replaceLabels, replace the window's label
            // section.
            filterPopupWind.refreshData("labelList", labels);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void reloadData() {
        super.reloadData();

        // Reloading keeps the current search text.
        presenter.refresh(searchEt.getText().toString().trim());


    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed so its window is not left
        // attached.
        if (filterPopupWind != null) {
            filterPopupWind.dismiss();
            filterPopupWind = null;
        }
        super.onDestroy();


    }
}
