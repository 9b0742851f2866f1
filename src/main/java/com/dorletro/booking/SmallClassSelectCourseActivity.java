/*
 * Shows a paged, searchable list of small-class courses and, once the booking limit allows it,
 * opens the time-selection screen. initData reads the booking models, class type and flags from
 * the launching Intent. It builds the adapter over the shared courseList, passes parameters to the
 * presenter and asks it to load. The presenter answers through the view callbacks:
 * onRecommendCourse fills or extends the list, and the label, subject and time callbacks store
 * filter data that showFilterWind needs before it opens. Both create buttons ask the presenter for
 * the booking limit, and onOverMaxNum then shows a limit prompt or opens
 * SmallClassSelectTimeActivity with the collected extras.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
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

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.presenter.SmallClassSelectCoursePresenter;
import com.dorletro.booking.view.SmallClassSelectCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.CoursewareListWind;
import com.dorletro.dialog.FilterPopupWind;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmallClassSelectCourseActivity extends SyvaNoActivity<SmallClassSelectCoursePresenter> implements SmallClassSelectCourseView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;
    @BindView(R.id.recommendCourseRV)
    RecyclerView courseRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;
    @BindView(R.id.createBtn)
    UnicodeButtonView createBtn;
    private BookingCourseAdapter courseAdapter;
    /**
     * Backs the adapter and is only cleared and appended in place, so the adapter always sees this
     * same list instance.
     */
    private List<ArrangeCourseInfoBean> courseList = new ArrayList<>();
    /**
     * Built on the first filter click and reused after that; later presenter results are pushed
     * into it through refreshData.
     */
    private FilterPopupWind filterPopupWind;
    /**
     * The labels, subjects and times stay null until the presenter reports them, and
     * showFilterWind does nothing while any of them is null.
     */
    private List<CourseLablesListBean.DataBean.ListBean> labelList;
    private List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList;
    private List<FilterTimeListBean> timeList;
    private StudentBookCommonModel studentBookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    private long classType;
    private String title;
    private boolean hasSelectCourse;
    /**
     * initData overwrites this with the courseName extra, which is null when the launcher did not
     * pass it; the value goes unchanged to the time screen.
     */
    private String courseName = "";
    private boolean hasJunior;

    @Override
    public SmallClassSelectCoursePresenter initView(Bundle bundle) {
        // initData sets the title again from the title extra.
        titleTv.setText("预订-小班课");
        return new SmallClassSelectCoursePresenter(this);
    }

    @Override
    public void initData() {

        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        studentBookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        // Holds -1 when the launcher passed no classType.
        classType = getIntent().getLongExtra("classType", -1);
        hasSelectCourse = getIntent().getBooleanExtra("hasSelectCourse", false);
        courseName = getIntent().getStringExtra("courseName");
        hasJunior = getIntent().getBooleanExtra("hasJunior", false);
        // 初始化 课程列表
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        courseRV.setLayoutManager(lm);
        courseAdapter = new BookingCourseAdapter(this, courseList);
        courseRV.setAdapter(courseAdapter);
        // The presenter receives the class type and package model before its first load request.
        presenter.setParams(classType, bookClassTypeModel);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        // 刷新
        refreshLayout.setOnRefreshListener(refreshLayout ->
                presenter.refresh(searchEt.getText().toString().trim()));
        // 加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more sends the same trimmed search text as refresh, so later pages keep the
            // current keyword.
            presenter.loadMore(searchEt.getText().toString().trim());
        });
        //   点击搜索 刷新列表
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false leaves other actions
            // to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v);
                presenter.refresh(searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        //  监听输入框 变化 显示或隐藏删除按钮
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content=s.toString().trim();
                // The clear button is shown only while the trimmed text is non-empty, so input
                // made only of spaces keeps it hidden.
                cancelBtn.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
            }
        });
        // item点击事件
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The size check ignores a click whose position is no longer inside courseList.
                if (courseList != null && courseList.size() > position) {
                    ArrangeCourseInfoBean model = courseList.get(position);
                    // 跳转课程详情
                    Intent intent = new Intent(SmallClassSelectCourseActivity.this, CourseDetailActivity.class);
                    // The id is sent as a String by concatenating it with an empty string;
                    // packageId falls back to -1 when no class type model was passed.
                    intent.putExtra("ArrangeCourseId", "" + model.getArrangeCourseId());
                    intent.putExtra("packageId", bookClassTypeModel == null ? -1 : bookClassTypeModel.getPackageId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        //  点击预览课堂讲义
        courseAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (courseList != null && courseList.size() > position) {
                    ArrangeCourseInfoBean model = courseList.get(position);
                    List<CoursewaresBean> list = model.getCoursewares();
                    // With no courseware a toast is shown; with several, a chooser popup opens;
                    // with exactly one, its preview page opens directly.
                    if (list == null || list.size() == 0) {
                        showToast(R.string.no_courseware_tips);
                        return;
                    }
                    if (list.size() > 1) {
                        new CoursewareListWind.Builder(SmallClassSelectCourseActivity.this)
                                .setCoursewareList(list)
                                .setParentView(rootLayout)
                                .show();
                    } else {
                        Intent intent = new Intent(SmallClassSelectCourseActivity.this, WebViewDialogActivity.class);
                        try {
                            // Concatenating with an empty string turns a null preview URL into the
                            // text "null" instead of throwing. If decoding fails, the Intent still
                            // starts without a url extra.
                            String url=URLDecoder.decode(list.get(0).getPreviewUrl()+"","utf-8");
                            intent.putExtra("url", url);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        // Replaces the default transition with the bottom slide-in and slide-out
                        // animations.
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }
        });
    }

    /**
     * Both create buttons take the same path: the presenter checks the booking limit and answers
     * through onOverMaxNum.
     */
    @OnClick({R.id.cancelBtn, R.id.filterBtn, R.id.createNewBtn, R.id.createBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                // 清空输入框
                searchEt.setText("");
                KeyboardUtils.hideSoftInput(view);
                // Refreshes with an empty keyword directly instead of reading back the field that
                // was just cleared.
                presenter.refresh("");
                break;
            case R.id.filterBtn:
                showFilterWind();
                break;
            case R.id.createNewBtn:
            case R.id.createBtn:
                presenter.getMaxBookNumList();
                break;
            default:
                break;
        }

    }

    /**
     * Opens the filter popup only after all three filter lists have arrived. The first call builds
     * the popup and later calls reuse it. Choosing a type asks the presenter for that type's
     * subjects and recommended times. These come back through onTypeResult and timeResult and are
     * pushed into the existing popup. Confirming a filter sends the current search text with the
     * chosen subjects, labels, day and hour.
     */
    private void showFilterWind() {
        // 数据都塞好再弹窗
        if (labelList == null || subjectList == null || timeList == null) {
            return;
        }
        if (filterPopupWind != null) {
            filterPopupWind.show();
        } else {
            FilterPopupWind.Builder builder = new FilterPopupWind.Builder(this)
                    .setParentView(rootLayout)
                    .addTimeItem("time", timeList);
            builder.addFilterItem("subjectList", getString(R.string.course_theme), subjectList)
                    .addLabelsItem("labelList", getString(R.string.course_label), labelList, true, false)
                    .addLabelsReplaceListener(() ->
                            presenter.replaceLabels())
                    .addTypeSelectedListener(bean -> {
                        presenter.getSubjectList(bean.getValue());
                        presenter.getRecommendTimeSearch(bean.getValue());
                    });
            // The filter listener is attached to the instance that show returns. It is set only
            // once, because this branch runs only while no popup exists.
            filterPopupWind = builder.show();
            filterPopupWind
                    .setOnFilterListener(map -> {
                        String courseName = searchEt.getText().toString().trim();
                        // Subjects and labels are read from the map as string lists, under the
                        // same keys used when their items were added.
                        presenter.enterFilter(courseName, (List<String>) map.get("subjectList"), (List<String>) map.get("labelList"), map.get("day"), map.get("hour"));
                    });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_small_class_select_course;
    }

    /**
     * Page 1 replaces the list and later pages append to it. For example, pageNo 1 with 10 items
     * leaves 10 rows, then pageNo 2 with 10 more leaves 20. A null list on page 1 still empties
     * the list, and isLastPage turns off further load-more. The create button becomes visible on
     * any page result.
     */
    @Override
    public void onRecommendCourse(int pageNo, boolean isLastPage, List<ArrangeCourseInfoBean> list) {

        if (pageNo == 1) {
            courseList.clear();
        }
        refreshLayout.setNoMoreData(isLastPage);
        if (list != null) {
            courseList.addAll(list);
        }
        courseAdapter.notifyDataSetChanged();
        createBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the labels that showFilterWind requires and, if the popup already exists, refreshes
     * its label item.
     */
    @Override
    public void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> labelList) {
        this.labelList = labelList;
        if (filterPopupWind != null) {
            filterPopupWind.refreshData("labelList", this.labelList);
        }
    }

    /**
     * Stores the time options under the same "time" key that the popup builder used.
     */
    @Override
    public void timeResult(List<FilterTimeListBean> timeList) {
        this.timeList = timeList;
        if (filterPopupWind != null) {
            filterPopupWind.refreshData("time", this.timeList);
        }
    }

    /**
     * Also receives the reloaded subjects after a type is chosen in the popup.
     */
    @Override
    public void onTypeResult(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList) {
        this.subjectList = subjectList;
        if (filterPopupWind != null) {
            filterPopupWind.refreshData("subjectList", this.subjectList);
        }
    }

    // 无可报课程时显示空提示并隐藏创建按钮
    @Override
    public void onCourseListEmpty() {
        showErrorTips(TipsType.empty, R.string.small_class_no_course,false);
        createBtn.setVisibility(View.GONE);
    }

    /**
     * When isOverMax is true, only the limit prompt is shown, with maxNum inserted into the
     * message. Otherwise the time screen opens, unless the month check below stops it.
     */
    @Override
    public void onOverMaxNum(boolean isOverMax, boolean inCurrentMonth, int maxNum) {

        // 审查最大可预约课次
        if (!isOverMax) {
            // 本月不可约时 判断筛选时间里有没有非本月的日期 没有则提示上限
            if (!inCurrentMonth) {
                // If the presenter has no time space or no time list, the month check is skipped
                // and the time screen opens.
                if (presenter.getTimeSpace() != null && presenter.getTimeSpace().getTimeList() != null) {
                    presenter.getTimeSpace().getTimeList();
                    boolean have = false;
                    // This loops over the presenter's time space list checked just above.
                    for (FilterTimeListBean time : presenter.getTimeSpace().getTimeList()) {
                        if (time != null) {
                            // For example, a time dated next month sets have to true and ends the
                            // loop, which lets the flow continue to the time screen.
                            if (!inCurrentMonth(time.getValue())) {
                                have = true;
                                break;
                            }
                        }
                    }
                    if (!have) {
                        PromptDialog dialog = new PromptDialog();
                        // The dialog closes from its own button, and the return keeps the user on
                        // this screen.
                        dialog.create(this, getString(R.string.over_max_book_num).replace("90", "" + maxNum), null, getString(R.string.i_known));
                        dialog.setOnClickListener(other -> dialog.cancel());
                        return;
                    }
                }
            }
            // The time screen gets every extra it needs, including presenter state (time space,
            // selected day, today) and whether the current month can be booked.
            Intent intent = new Intent(this, SmallClassSelectTimeActivity.class);
            intent.putExtra("BookCommonModel", studentBookCommonModel);
            intent.putExtra("BookClassTypeModel", bookClassTypeModel);
            intent.putExtra("hasJunior", hasJunior);
            intent.putExtra("classType", classType);
            intent.putExtra("timeSpace", presenter.getTimeSpace());
            intent.putExtra("selectDay", presenter.getSelectDay());
            intent.putExtra("today", presenter.getToday());
            intent.putExtra("title", title);
            intent.putExtra("hasSelectCourse", hasSelectCourse);
            intent.putExtra("courseName", courseName);
            intent.putExtra("currentMonthCanBook", inCurrentMonth);
            startActivity(intent);
        } else {
            PromptDialog dialog = new PromptDialog();
            dialog.create(this, getString(R.string.over_max_book_num).replace("90", "" + maxNum), null, getString(R.string.i_known));
            dialog.setOnClickListener(other -> dialog.cancel());
        }
    }

    /**
     * Parses a yyyy-MM-dd string and compares its month and year with the current device date in
     * the default time zone. The day is ignored, so any day of this month returns true.
     */
    private boolean inCurrentMonth(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date cdate = new Date();
        return cdate.getMonth() == date.getMonth() && cdate.getYear() == date.getYear();
    }
}
