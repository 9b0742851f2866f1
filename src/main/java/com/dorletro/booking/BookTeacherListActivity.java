/*
 * Shows a pageable, searchable list of teachers for booking a lesson, and opens the time-picking
 * screen for the teacher the user taps. Booking context arrives in intent extras in initData, goes
 * to the presenter, and is passed on unchanged to BookTeacherTimeActivity. The presenter drives
 * loading: pull-to-refresh, load-more, the keyboard search action, the cancel and reset buttons
 * and the filter popup all call it with the trimmed search text. It reports back through the
 * BookTeacherListView callbacks, which fill teacherList and the subject, label and time lists. The
 * filter popup can only open once all three of those lists have arrived.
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
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.booking.adapter.SelectTeacherListAdapter;
import com.dorletro.booking.presenter.BookTeacherListPresenter;
import com.dorletro.booking.view.BookTeacherListView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.FilterPopupWind;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.imageUtils.GlideUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BookTeacherListActivity extends SyvaNoActivity<BookTeacherListPresenter> implements BookTeacherListView {

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.teacherRv)
    RecyclerView teacherRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;

    /**
     * Booking context read from the intent in initData; it is kept so each tap can forward it to
     * the next screen.
     */
    private String courseName;
    private boolean canReceiveMateial;
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;

    private SelectTeacherListAdapter teacherListAdapter;
    /**
     * Backing list shared with the adapter; onTeacherList changes it in place, so it must stay the
     * same instance the adapter was built with.
     */
    private List<SelectTeacherListBean.DataBean.ListBean> teacherList = new ArrayList<>();

    /**
     * Built lazily on the first filter tap and reused afterwards, so the user's selections persist
     * between openings.
     */
    private FilterPopupWind filterPopupWind;
    /**
     * The next three lists stay null until the presenter's callbacks deliver them, and
     * showFilterWind does nothing while any is null.
     */
    private List<LabelBean> subjectList;
    private List<TeacherLabelListBean.DataBean> labelList;
    private List<FilterTimeListBean> timeList;

    private String courseSubjectId;
    private String productTypeName;
    private String bookLevelName;
    private int orderNum;

    @Override
    public BookTeacherListPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.please_select_teacher);
        searchEt.setHint(R.string.teacher_search_hint);
        return new BookTeacherListPresenter(this);
    }

    @Override
    public void initData() {
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        courseName = getIntent().getStringExtra("courseName");
        // Missing extras fall back to false here and to 0 for orderNum; missing string extras stay
        // null.
        canReceiveMateial = getIntent().getBooleanExtra("canReceiveMaterials", false);

        courseSubjectId = getIntent().getStringExtra("courseSubjectId");
        productTypeName = getIntent().getStringExtra("productTypeName");
        bookLevelName = getIntent().getStringExtra("bookLevelName");
        orderNum = getIntent().getIntExtra("orderNum", 0);

        // Parameters are handed over before loadData so the first request already carries the
        // booking context.
        presenter.setParams(bookCommonModel, bookClassTypeModel);
        presenter.loadData();

        // With no course name the whole course header is hidden rather than shown empty.
        if (!TextUtils.isEmpty(courseName)) {
            courseNameTv.setText(courseName);
        } else {
            courseInfoLayout.setVisibility(View.GONE);
        }

        teacherListAdapter = new SelectTeacherListAdapter(this, teacherList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherRv.setLayoutManager(manager);
        teacherRv.setAdapter(teacherListAdapter);
    }

    @Override
    public void initEvent() {
        // Refresh and load-more both read the current search box, so paging stays within the
        // active search.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.refresh(searchEt.getText().toString().trim()));
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> presenter.loadMore(searchEt.getText().toString().trim()));
        teacherRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list is moving and resumed once it settles,
                // which keeps scrolling smooth.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideUtil.resumeRequests(BookTeacherListActivity.this.getApplicationContext());
                } else {
                    GlideUtil.pauseRequests(BookTeacherListActivity.this.getApplicationContext());
                }
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed; returning false for other actions leaves
            // their default handling intact.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v);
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
                String content = s.toString().trim();
                // The cancel button appears only when the trimmed text is non-empty, so a box
                // holding only spaces still hides it.
                cancelBtn.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        });

        teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // The size check ignores a tap whose position is stale after the list was cleared
                // or shrunk.
                if (teacherList != null && teacherList.size() > position) {
                    SelectTeacherListBean.DataBean.ListBean item = teacherList.get(position);
                    // The three checks run in order and stop at the first failure, so a blocked
                    // teacher shows only the first message even if the course type also
                    // mismatches.
                    if (item.isHasBlack()) {
                        showTipsDialog("抱歉，你的级别或兴趣课程不在我的授课范围内，去看看其他老师吧");
                        return;
                    }
                    if (!item.isHasMatchCourseType()) {
                        showTipsDialog("由于您选的课程类型不是我擅长的领域，所以不能为您授课哦。");
                        return;
                    }
                    if (!item.isHasMatchLevelType()) {
                        showTipsDialog("由于您选的课程和您的级别不是我擅长的,所以不能为您授课哦。");
                        return;
                    }
                    // The extra keys match those read in initData, so the next screen receives the
                    // same booking context plus the chosen teacher and the presenter's current
                    // date range.
                    Intent intent = new Intent(BookTeacherListActivity.this, BookTeacherTimeActivity.class);
                    intent.putExtra("TeacherId", item.getTeacherId());
                    intent.putExtra("BookCommonModel", bookCommonModel);
                    intent.putExtra("BookClassTypeModel", bookClassTypeModel);
                    intent.putExtra("courseName", courseName);

                    intent.putExtra("beginDate", presenter.getBeginDate());
                    intent.putExtra("endDate", presenter.getEndDate());

                    intent.putExtra("courseSubjectId", courseSubjectId);
                    intent.putExtra("canReceiveMaterials", canReceiveMateial);
                    intent.putExtra("productTypeName", productTypeName);
                    intent.putExtra("bookLevelName", bookLevelName);
                    intent.putExtra("orderNum", orderNum);


                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {

                return false;
            }
        });
    }

    /**
     * Shows a one-button prompt; the button only dismisses it, so the user stays on this list.
     */
    private void showTipsDialog(String msg) {
        final PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, msg, null, "确定");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean isOk) {
                promptDialog.cancel();
            }
        });
    }

    @OnClick({R.id.filterBtn, R.id.cancelBtn, R.id.reSetBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                // Clearing the text also hides the cancel button through the text watcher, and the
                // refresh with an empty query reloads the unfiltered list.
                searchEt.setText("");
                KeyboardUtils.hideSoftInput(view);
                presenter.refresh("");
                break;
            case R.id.filterBtn:
                showFilterWind();
                break;
            case R.id.reSetBtn:
                searchEt.setText("");
                // Once the popup exists, reset and enterFilter are used instead of a direct
                // refresh, so the cleared search and the cleared filter are applied together.
                if (filterPopupWind != null) {
                    filterPopupWind.reset();
                    filterPopupWind.enterFilter();
                } else {
                    // Without a popup there is no filter state to clear, so a plain refresh is
                    // enough.
                    presenter.refresh("");
                }
                break;
        }
    }

    private void showFilterWind() {
        // Returning early makes the filter button do nothing until the subject, label and time
        // lists have all loaded.
        if (labelList == null || subjectList == null || timeList == null) return;
        if (filterPopupWind != null) {
            filterPopupWind.show();
        } else {
            filterPopupWind = new FilterPopupWind.Builder(this)
                    .setParentView(rootLayout)
                    .addTimeItem("time", timeList)
                    .addFilterItem("teacherType", getString(R.string.teacher_type), subjectList, false, true)
                    .addTeacherLabels("teacherLabelList", labelList)
                    .show();
            filterPopupWind.setOnFilterListener(resultMap -> {
                String searchText = searchEt.getText().toString().trim();
                // A missing day or hour becomes an empty string, while the teacherType and
                // teacherLabelList lists are passed on as they are, possibly null.
                String day = resultMap.get("day") == null ? "" : (String) resultMap.get("day");
                String time = resultMap.get("hour") == null ? "" : (String) resultMap.get("hour");
                presenter.enterFilter(day, time, searchText, (List<String>) resultMap.get("teacherType"),
                        (List<String>) resultMap.get("teacherLabelList"));
            });
        }
    }

    @Override
    public void onTeacherList(int pageNo, boolean isLastPage, List<SelectTeacherListBean.DataBean.ListBean> teachers) {
        // Page 1 replaces the list and later pages append: a 10-item page 1 leaves 10 rows, and a
        // following 10-item page 2 leaves 20.
        if (pageNo == 1) {
            teacherList.clear();
        }
        // Both animations are finished because either a refresh or a load-more may have triggered
        // this result.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Marking the last page stops further load-more requests until the next page-1 result
        // clears the flag.
        refreshLayout.setNoMoreData(isLastPage);
        teacherList.addAll(teachers);
        teacherListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTypeResult(List<LabelBean> subjectList) {
        this.subjectList = subjectList;
    }

    @Override
    public void onLabelResult(List<TeacherLabelListBean.DataBean> labelList) {
        this.labelList = labelList;
    }

    @Override
    public void reloadData() {
        // Retries by refreshing with whatever is currently in the search box.
        super.reloadData();
        presenter.refresh(searchEt.getText().toString().trim());
    }

    @Override
    public void filterTime(List<FilterTimeListBean> timeList) {
        this.timeList = timeList;
    }

    @Override
    protected void onDestroy() {
        // Dropping the popup reference keeps it from holding this activity after destruction.
        filterPopupWind = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_teacher_list;
    }
}
