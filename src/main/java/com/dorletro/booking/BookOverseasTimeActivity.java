/*
 * Screen for booking one weekly time slot of an overseas private lesson. initData passes the
 * intent extras to the presenter and starts loadData. The presenter answers in
 * onSubjectListResult, which auto-selects the first subject with lessons left and asks for its
 * times. timeResult then rebuilds the day header and the seven-column time grid through
 * notifyTimeList. Tapping a free, eligible cell opens a confirmation dialog whose OK button calls
 * presenter.confirmTime, and bookTimeSuccess then opens the success screen. subjectList and
 * timeList are filled in place, so the adapters keep the same list objects for the life of the
 * screen.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.adapter.OverseasSubjectAdapter;
import com.dorletro.booking.adapter.SelectTimeListAdapter;
import com.dorletro.booking.presenter.BookOverseasTimePresenter;
import com.dorletro.booking.view.BookOverseasTimeView;
import com.dorletro.common.Interface.AppBarStateChangeListener;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookOverseasTimeActivity extends SyvaNoActivity<BookOverseasTimePresenter> implements BookOverseasTimeView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @BindView(R.id.dayTv)
    UnicodeTextView dayTv;

    @BindView(R.id.subjectRv)
    RecyclerViewForScrollView subjectRv;

    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;

    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;

    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;

    @BindView(R.id.timeGridView)
    RecyclerView timeGridView;

    @BindView(R.id.left_icon)
    UnicodeTextView left_icon;

    @BindView(R.id.right_icon)
    UnicodeTextView right_icon;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.lastWeekTv)
    UnicodeTextView lastWeekTv;

    private OverseasSubjectAdapter subjectAdapter;
    /**
     * Backing list of subjectAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter's reference stays valid.
     */
    private List<OverseasCourseSubjectListBean.DataBean> subjectList = new ArrayList<>();

    private SelectTimeListAdapter timeAdapter;
    /**
     * Backing list of timeAdapter, refilled in place by notifyTimeList for the same reason.
     */
    private List<ClassTimeBean> timeList = new ArrayList<>();

    /**
     * One fifth of the screen width, so five day columns fit on screen; a 1080px-wide screen gives
     * 216px.
     */
    private int columnWidth;
    /**
     * Stays 0 until the day row has been laid out; the scroll listener treats 0 as "width not yet
     * known".
     */
    private int dayLayoutWidth = 0;
    /**
     * The one confirmation dialog tracked at a time; any older one is cancelled before a new one
     * is shown.
     */
    private BookCourseDialog dialog;

    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    /**
     * Read from the intent with a default of 0, then passed to the presenter both here and in
     * confirmTime.
     */
    private long classType;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_overseas_time;
    }

    @Override
    public BookOverseasTimePresenter initView(Bundle savedInstanceState) {
        return new BookOverseasTimePresenter(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);

        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        ArrayList<Integer> contractTypeIds = getIntent().getIntegerArrayListExtra("contractTypeIds");
        classType = getIntent().getLongExtra("classType", 0);
        // Parameters must reach the presenter before loadData, which starts the subject request.
        presenter.setParams(bookCommonModel, bookClassTypeModel, classType, contractTypeIds);
        presenter.loadData();

        // Seven columns, one per day of the week. Horizontal scrolling is turned off, so only the
        // surrounding timeScrollView scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        timeGridView.setLayoutManager(layoutManager);
        timeAdapter = new SelectTimeListAdapter(this, timeList, true);
        timeGridView.setAdapter(timeAdapter);
        columnWidth = getResources().getDisplayMetrics().widthPixels / 5;

        // Each scroll view is linked to the other, so scrolling either moves the day header and
        // the time grid together.
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        subjectRv.setLayoutManager(manager);
        subjectAdapter = new OverseasSubjectAdapter(this, subjectList);
        subjectRv.setAdapter(subjectAdapter);
    }

    @Override
    public void initEvent() {
        // The scroll listener API exists only from Android M, so on older devices the arrow icons
        // keep their layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The left arrow hides while the row is within 30px of its start.
                int leftVisibility = scrollX < 30 ? View.GONE : View.VISIBLE;
                left_icon.setVisibility(leftVisibility);
                VdsAgent.onSetViewVisibility(left_icon, leftVisibility);
                // The maximum scroll is the row width minus five visible columns. With 7 × 216 =
                // 1512px and 216px columns, that is 1512 − 1080 = 432, so the right arrow hides
                // once scrollX passes 402. While dayLayoutWidth is 0 it stays visible.
                int rightVisibility = (dayLayoutWidth > 0 && scrollX > (dayLayoutWidth - columnWidth * 5) - 30) ? View.GONE : View.VISIBLE;
                right_icon.setVisibility(rightVisibility);
                VdsAgent.onSetViewVisibility(right_icon, rightVisibility);
            });
        }

        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object item, int position) {
                // Guards against a stale position after the list has been refilled.
                if (subjectList != null && subjectList.size() > position) {
                    OverseasCourseSubjectListBean.DataBean bean = subjectList.get(position);
                    // Subjects with every lesson complete ignore taps and keep the current
                    // selection.
                    if (bean.getTotal() == bean.getComplete()) {
                        return;
                    }
                    // This keeps a single selection. Times are requested again only when the
                    // tapped subject was not already selected, so repeated taps cause no reload.
                    for (int i = 0; i < subjectList.size(); i++) {
                        OverseasCourseSubjectListBean.DataBean subjectBean = subjectList.get(i);
                        if (position == i) {
                            if (!subjectBean.isSelect()) {
                                presenter.setSelectSubject(subjectBean);
                                presenter.getTime();
                            }
                            subjectBean.setSelect(true);
                        } else {
                            subjectBean.setSelect(false);
                        }
                    }
                    subjectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, Object item, int position) {
                return false;
            }
        });

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object item, int position) {
                if (timeList != null && timeList.size() > position) {
                    ClassTimeBean bean = timeList.get(position);
                    // Slots that are already booked, or that fail isRequirement, do nothing when
                    // tapped.
                    if (bean.isBook()) {
                        return;
                    }
                    if (!bean.isRequirement()) {
                        return;
                    }

                    selectTime(bean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, Object item, int position) {
                return false;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // setUnIntercept(true) is set only while the app bar sits between expanded and
                // collapsed; both end states set it back to false.
                if (state == State.EXPANDED) {
                    //展开状态
                    timeScrollView.setUnIntercept(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    timeScrollView.setUnIntercept(false);
                } else {
                    //中间状态
                    timeScrollView.setUnIntercept(true);
                }
            }
        });
    }

    @OnClick({R.id.lastWeekTv, R.id.nextWeekTv})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.lastWeekTv:
                presenter.lastWeek();
                break;
            case R.id.nextWeekTv:
                presenter.nextWeek();
                break;
        }
    }

    /**
     * Does nothing until a subject is selected, because the dialog and the booking call need its
     * name, teacher and teacher id.
     */
    private void selectTime(ClassTimeBean item) {
        OverseasCourseSubjectListBean.DataBean selectSubjectBean = presenter.getSelectSubjectBean();
        if (selectSubjectBean == null) {
            return;
        }
        // Hours are zero-padded to two digits: 9 becomes "09:00" and 14 becomes "14:00".
        String time = item.getTime() < 10 ? ("0" + item.getTime()) + ":00" : item.getTime() + ":00";
        // The slot's date and time are parsed as yyyy-MM-dd HH:mm and rendered again with an
        // English weekday abbreviation between date and time.
        String content = TimeUtils.millis2String(TimeUtils.string2Millis(item.getDate() + " " + time, "yyyy-MM-dd HH:mm"), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));

        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addContent(stringRes(R.string.time), content);
        // The lesson row appears only when the subject has a non-empty name.
        if (!TextUtils.isEmpty(selectSubjectBean.getCourseSubjectName())) {
            builder.addContent(stringRes(R.string.lesson), selectSubjectBean.getCourseSubjectName());
        }
        builder.addContent(stringRes(R.string.teacher), selectSubjectBean.getTeacherTypeName() + "-" + selectSubjectBean.getTeacherEName());
        builder.addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok));
        // The previous dialog is cancelled before the dialog field is replaced, so no earlier
        // dialog stays open untracked.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = builder.show();

        // The callback receives true for the cancel button. Both buttons close the dialog, and
        // only confirm books the slot, sending the date with seconds added, such as "09:00:00".
        dialog.setOnClickListener(cancel -> {
            dialog.cancel();
            if (!cancel) {
                String date = item.getDate() + " " + time + ":00";
                presenter.confirmTime(date, classType, selectSubjectBean.getTeacherId());
            }
        });
    }

    /**
     * Rebuilds the day header from presenter.getDayList and the grid from presenter.getTimeList,
     * so it must run after the presenter holds the new week.
     */
    private void notifyTimeList() {
        dayLayout.removeAllViews();
        List<TimeListBean.DataBean.DateListBean> dateList = presenter.getDayList();
        for (int i = 0; i < dateList.size(); i++) {
            View itemView = getDayView(dateList.get(i));
            dayLayout.addView(itemView);
        }
        // The range label is written only when there are at least two days; otherwise dayTv keeps
        // its previous text.
        if (dateList.size() > 1) {
            String startTime = TimeUtils.millis2String(TimeUtils.string2Millis(dateList.get(0).getDate(), "yyyy-MM-dd"), "MM月dd日");
            String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(dateList.get(dateList.size() - 1).getDate(), "yyyy-MM-dd"), "MM月dd日");
            dayTv.setText(startTime + "-" + endTime);
        }
        // The width is known only after layout, so it is read in a posted runnable and used later
        // by the right-arrow check.
        dayLayout.post(() -> dayLayoutWidth = dayLayout.getWidth());

        timeList.clear();
        List<ClassTimeBean> timeBeans = presenter.getTimeList();
        // A null time list leaves the grid empty rather than failing.
        if (timeBeans != null) {
            timeList.addAll(timeBeans);
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Each header cell is inflated without a parent, and its day text is fixed at columnWidth so
     * that five cells fill the screen width and the arrow arithmetic holds.
     */
    private View getDayView(TimeListBean.DataBean.DateListBean dateBean) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        UnicodeTextView weekDayTv = v.findViewById(R.id.weekDayTv);
        UnicodeTextView dayTv = v.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams params = dayTv.getLayoutParams();
        params.width = columnWidth;
        dayTv.setLayoutParams(params);
        dayTv.setText(dateBean.getDay() + "");
        weekDayTv.setText(dateBean.getWeek() + "");
        return v;
    }

    @Override
    public void onSubjectListResult(List<OverseasCourseSubjectListBean.DataBean> result) {
        subjectList.clear();
        if (result != null) {
            subjectList.addAll(result);
        }

        for (OverseasCourseSubjectListBean.DataBean bean : subjectList) {
            if (bean.getComplete() < bean.getTotal()) {
                bean.setSelect(true);
                //设置选中
                presenter.setSelectSubject(bean);
                //加载时间
                presenter.getTime();
                break;
            }
        }

        subjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void timeResult(TimeListBean.DataBean result) {
        if (result == null) {
            return;
        }

        notifyTimeList();
    }

    @Override
    public void bookTimeSuccess(String date) {
        if (dialog != null) {
            dialog.cancel();
        }
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "overseas");
        intent.putExtra("time", date);
        startActivityForResult(intent, 12);
    }

    @Override
    public void bookTimeFailure(String msg) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void showLastWeekSwitchBtn(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        lastWeekTv.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(lastWeekTv, visibility);
    }

    @Override
    protected void refresh() {
        reloadData();
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }
}
