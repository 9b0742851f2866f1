/*
 * Lists shared courses a student can book, page by page, narrowed by a search key and by subject
 * and label choices. BookShareCoursePresenter loads the data, and the results come back through
 * onCourseList, onSubjectResult and onLabelResult. Intent extras read in initData set the mode.
 * With selectTimeBefore set, a teacher and time are already chosen, so picking a course opens a
 * confirm dialog and asks the presenter to book. Otherwise the course id is written into
 * bookClassTypeModel and BookTeacherListActivity opens. A successful booking opens
 * BookSharedSuccessfulActivity and finishes this screen.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.booking.adapter.BookShareCourseAdapter;
import com.dorletro.booking.presenter.BookShareCoursePresenter;
import com.dorletro.booking.view.BookShareCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.CoursewareListWind;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.GlideUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookSharedCourseActivity extends SyvaNoActivity<BookShareCoursePresenter> implements BookShareCourseView {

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
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.infoTv)
    UnicodeTextView infoTv;
    private BookShareCourseAdapter shareCourseAdapter;
    /**
     * Handed to the adapter once, then changed only in place by onCourseList: page 1 clears it and
     * every page appends, followed by notifyDataSetChanged.
     */
    private List<BookShareCourseListBean.DataBean.ListBean> coursesList = new ArrayList<>();
    private TeacherTimeBookBean teacherTimeBookBean;
    /**
     * Stays -1 when the intent carries no classType; it is passed both to the presenter and to
     * confirmTime.
     */
    private long classType;
    /**
     * 由约时间进来的
     */
    private boolean selectTimeBefore;
    /**
     * 学生可用的服务包信息
     */
    private StudentBookCommonModel bookCommonModel;
    /**
     * Supplies the package id for booking and receives the chosen course id before the teacher
     * list opens. When it is null, booking sends packageId -1 and toSelectTeacher does nothing.
     */
    private StudentBookClassTypeModel bookClassTypeModel;
    /**
     * Built on the first filter tap and reused afterwards, so its selections persist between
     * openings; reSetBtn resets it when it exists.
     */
    private FilterPopupWind filterPopupWind;
    /**
     * Both lists stay null until the presenter reports them, and showFilterWind refuses to open
     * until both have arrived.
     */
    private List<CourseSubjectListBean.DataBean> subjectList;
    private List<CourseLablesListBean.DataBean.ListBean> labelList;

    /**
     * Only one confirm dialog is kept; book cancels any earlier one before showing a new one.
     */
    private BookCourseDialog bookDialog;

    @Override
    public BookShareCoursePresenter initView(Bundle bundle) {
        return new BookShareCoursePresenter(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        classType = getIntent().getLongExtra("classType", -1);
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        // When arriving with a chosen time, the header shows the teacher type, the name and the
        // start time, formatted as year-month-day, English short weekday and 24-hour clock.
        if (selectTimeBefore) {
            // This mode expects a teacherTimeBean extra whose begin time TimeUtils.string2Millis
            // can parse.
            teacherTimeBookBean = (TeacherTimeBookBean) getIntent().getSerializableExtra("teacherTimeBean");
            courseInfoLayout.setVisibility(View.VISIBLE);
            long time = TimeUtils.string2Millis(teacherTimeBookBean.getBeginTime());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
            String bookTimeStr = TimeUtils.millis2String(time, formatter);
            infoTv.setText(teacherTimeBookBean.getTeacherTypeName() + "-" + teacherTimeBookBean.getTeacherEname() + "  " + bookTimeStr);
        }
        // The presenter needs its parameters before loadData starts the first request.
        presenter.setParams(bookCommonModel, classType, selectTimeBefore, teacherTimeBookBean);
        presenter.loadData();
        shareCourseAdapter = new BookShareCourseAdapter(this, coursesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        courseRV.setLayoutManager(layoutManager);
        courseRV.setAdapter(shareCourseAdapter);
    }

    @Override
    public void initEvent() {
        // Refresh and load-more both send the current trimmed search text, so later pages stay
        // within the same search.
        refreshLayout.setOnRefreshListener(refreshlayout -> presenter.refresh(searchEt.getText().toString().trim()));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> presenter.loadMore(searchEt.getText().toString().trim()));
        courseRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Glide loads are paused while the list moves and resumed once it stops, so images
                // for rows scrolled past are not fetched mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideUtil.resumeRequests(getApplicationContext());
                } else {
                    GlideUtil.pauseRequests(getApplicationContext());
                }
            }
        });
        // Handles a tap on a row's courseware view. No courseware shows a toast, exactly one opens
        // in WebViewDialogActivity, and several are copied into CoursewaresBean items and listed
        // in a popup.
        shareCourseAdapter.setOnItemViewClickListener((view, position) -> {
            // The position check ignores a click whose row no longer exists after a refresh shrank
            // the list.
            if (coursesList == null || coursesList.size() <= position) {
                return;
            }
            List<BookShareCourseListBean.DataBean.ListBean.CoursewaresBean> coursewares = coursesList.get(position).getCoursewares();
            if (coursewares == null || coursewares.size() == 0) {
                showToast(R.string.no_courseware_tips);
            } else {
                if (coursewares.size() > 1) {
                    List<CoursewaresBean> coursewaresBeans = new ArrayList<>();
                    for (BookShareCourseListBean.DataBean.ListBean.CoursewaresBean ware : coursewares) {
                        CoursewaresBean coursewaresBean = new CoursewaresBean();
                        coursewaresBean.setFileExt(ware.getFileExt());
                        coursewaresBean.setPreviewUrl(ware.getFilePath());
                        coursewaresBean.setFileName(ware.getName());
                        coursewaresBeans.add(coursewaresBean);
                    }
                    new CoursewareListWind.Builder(this)
                            .setCoursewareList(coursewaresBeans)
                            .setParentView(rootLayout)
                            .show();
                } else {
                    Intent intent = new Intent(this, WebViewDialogActivity.class);
                    try {
                        // The path is URL-decoded as UTF-8 before it is passed on; appending ""
                        // turns a null path into the text "null" instead of passing null to
                        // decode.
                        intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getFilePath() + "", "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        });
        shareCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (coursesList == null || coursesList.size() <= position) {
                    return;
                }
                BookShareCourseListBean.DataBean.ListBean item = coursesList.get(position);
                // Same choice as skipBtn: book directly when the time is known, otherwise go pick
                // a teacher.
                if (selectTimeBefore) {
                    book(item);
                } else {
                    toSelectTeacher(item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // The keyboard's search action hides the keyboard and reloads from page one with the typed
        // key; typing alone never starts a search.
        searchEt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(view);
                presenter.refresh(searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // The clear button is shown only while the trimmed text is non-empty.
                cancelBtn.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Builds a confirm dialog listing type, time, the lesson name when present, and the teacher.
     * For example, type "Mentor" with name "Lee" shows "Mentor-Lee", and an empty type shows just
     * "Lee".
     */
    private void book(BookShareCourseListBean.DataBean.ListBean item) {
        if (teacherTimeBookBean == null) {
            return;
        }
        long time = TimeUtils.string2Millis(teacherTimeBookBean.getBeginTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String bookTimeStr = TimeUtils.millis2String(time, formatter);
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addContent(stringRes(R.string.time), bookTimeStr);
        if (!TextUtils.isEmpty(item.getName())) {
            builder.addContent(stringRes(R.string.lesson), item.getName());
        }
        String teacherName = teacherTimeBookBean.getTeacherEname();
        if (!TextUtils.isEmpty(teacherTimeBookBean.getTeacherTypeName())) {
            teacherName = teacherTimeBookBean.getTeacherTypeName() + "-" + teacherTimeBookBean.getTeacherEname();
        }
        builder.addContent(stringRes(R.string.teacher), teacherName)
                .addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok));
        if (bookDialog != null)
            bookDialog.cancel();
        bookDialog = builder.show();
        // On confirm, calls confirmTime with the start time, class type, teacher id, package id
        // and course id. The outcome arrives through bookTimeSuccess or bookTimeFailure.
        bookDialog.setOnClickListener(isCancel -> {
            bookDialog.cancel();
            if (!isCancel) {
                long packageId = bookClassTypeModel == null ? -1 : bookClassTypeModel.getPackageId();
                presenter.confirmTime(teacherTimeBookBean.getBeginTime(), classType, teacherTimeBookBean.getTeacherId(), packageId, item.getId(), null);
            }
        });
    }

    @OnClick({R.id.skipBtn, R.id.reSetBtn, R.id.cancelBtn, R.id.filterBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the search text and reloads from page one with an empty key.
            case R.id.cancelBtn:
                searchEt.setText("");
                KeyboardUtils.hideSoftInput(view);
                presenter.refresh("");
                break;
            case R.id.filterBtn:
                showFilterWind();
                break;
            // Clears the search text. If the filter window exists, its selections are reset and
            // enterFilter is called on it; without the window, only an empty-key refresh is done.
            case R.id.reSetBtn:
                searchEt.setText("");
                if (filterPopupWind != null) {
                    filterPopupWind.reset();
                    filterPopupWind.enterFilter();
                } else {
                    presenter.refresh("");
                }
                break;
            // Acts on the first listed course and does nothing while the list is empty.
            case R.id.skipBtn:
                if (coursesList.size() == 0) {
                    return;
                }
                if (selectTimeBefore) {
                    book(coursesList.get(0));
                } else {
                    toSelectTeacher(coursesList.get(0));
                }
                break;
        }
    }

    private void showFilterWind() {
        if (labelList == null || subjectList == null) {
            return;
        }
        if (filterPopupWind != null) {
            filterPopupWind.show();
            return;
        }
        filterPopupWind = new FilterPopupWind.Builder(this)
                .setParentView(rootLayout)
                .addFilterItem("subjectList", getString(R.string.course_theme), subjectList)
                .addLabelsItem("labelList", getString(R.string.course_label), labelList, true, false)
                .addLabelsReplaceListener(() -> {
                    presenter.replaceLabels();
                })
                .show();
        // Reads the search text when the filter is applied, so results combine the key with the
        // selected subjects and labels; the map values are cast to List<String>.
        filterPopupWind.setOnFilterListener(map -> {
            String key = searchEt.getText().toString().trim();
            presenter.enterFilter(key, (List<String>) map.get("subjectList"), (List<String>) map.get("labelList"));
        });
    }

    private void toSelectTeacher(BookShareCourseListBean.DataBean.ListBean bean) {
        if (bookClassTypeModel == null || bean == null) {
            return;
        }
        // The course id is set on bookClassTypeModel before it is put into the intent, so the
        // teacher list receives the chosen course.
        bookClassTypeModel.setCourseId(bean.getId());
        Intent intent = new Intent(this, BookTeacherListActivity.class);
        intent.putExtra("courseName", bean.getName());
        intent.putExtra("BookCommonModel", bookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        startActivity(intent);
    }

    @Override
    public void onCourseList(int page, boolean noMore, List<BookShareCourseListBean.DataBean.ListBean> list) {
        // Page 1 starts the list over, whether it came from a refresh, a search or a filter.
        if (page == 1) {
            coursesList.clear();
        }
        // Both finish calls run because the callback cannot tell whether a refresh or a load-more
        // started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A true noMore stops further load-more requests until a later page-1 result sets it
        // again.
        refreshLayout.setNoMoreData(noMore);
        coursesList.addAll(list);
        shareCourseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSubjectResult(List<CourseSubjectListBean.DataBean> list) {
        subjectList = list;
    }

    @Override
    public void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> list) {
        labelList = list;
        // An open filter window receives the new labels in place, so it need not be rebuilt.
        if (filterPopupWind != null) {
            filterPopupWind.refreshData("labelList", list);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_course;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // After the base reload, fetches page one again with the current search key.
        presenter.refresh(searchEt.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        filterPopupWind = null;
        super.onDestroy();
    }

    @Override
    public void bookTimeSuccess(String message, JuniorCourseListBean.DataBean.CourseListBean bean) {
        // Passes the "private_lesson" type, the mode flag and the start time ("" without a time
        // bean), then finishes so Back does not return to this list.
        if (bookDialog != null)
            bookDialog.cancel();
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", selectTimeBefore);
        intent.putExtra("time", teacherTimeBookBean == null ? "" : teacherTimeBookBean.getBeginTime());
        startActivity(intent);
        finish();
    }

    @Override
    public void bookTimeFailure(String message) {
        // Failure only closes the dialog; the message is not shown here.
        if (bookDialog != null)
            bookDialog.cancel();
    }
}
