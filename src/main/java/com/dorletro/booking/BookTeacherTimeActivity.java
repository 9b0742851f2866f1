/*
 * Shows a teacher's bookable hours as a grid of one column per day under a row of day headers, and
 * books a private lesson at the hour the user taps. initData reads the Intent extras, hands them
 * to BookTeacherTimePresenter and starts loading, and the presenter answers through the view
 * callbacks: onTeacherDetail, timeResult, classTypeResult, bookTimeSuccess, bookTimeFailure and
 * checkReceiveMateialResult. timeResult rebuilds the headers and refills timeList, the list the
 * adapter shows. A tap on an available cell either asks for class types, when the time is picked
 * before the course, or opens a confirmation dialog whose OK calls presenter.confirmTime. A
 * success may first check teaching-material eligibility, then opens BookSharedSuccessfulActivity
 * and finishes this screen.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.adapter.SelectTimeListAdapter;
import com.dorletro.booking.presenter.BookTeacherTimePresenter;
import com.dorletro.booking.view.BookTeacherTimeView;
import com.dorletro.common.Interface.AppBarStateChangeListener;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.SelectCourseWind;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择老师授课时间
 */
public class BookTeacherTimeActivity extends SyvaNoActivity<BookTeacherTimePresenter> implements BookTeacherTimeView {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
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
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    /**
     * Set in initData to a fifth of the screen width, so five day columns fill the screen; a 1080
     * px wide screen gives 216 px per column.
     */
    private int columnWidth;//每列宽度
    /**
     * Only one confirmation dialog is kept: selectTime cancels the previous one before showing
     * another, and booking success or failure also cancels it.
     */
    private BookCourseDialog dialog;
    private TeacherInfoFragment teacherInfoFragment;

    /**
     * Width of the day header row, measured in a post() after the headers are rebuilt; while it is
     * 0 the right arrow is never hidden.
     */
    private int dayLayoutWidth = 0;

    /**
     * Read from the Intent; together with a non-empty courseSubjectId it decides whether
     * bookTimeSuccess checks teaching materials before moving on.
     */
    private boolean canReceiveMateial;//是否可领取教材
    private String courseSubjectId;
    private String productTypeName;
    private String bookLevelName;
    /**
     * Read from the Intent with a default of 0 and passed on unchanged to the success screen.
     */
    private int orderNum;

    @Override
    public BookTeacherTimePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.select_time);
        return new BookTeacherTimePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_teacher_time;
    }

    /**
     * Read from the Intent with -1 when the extra is absent, then handed to the presenter.
     */
    private int teacherId;
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    /**
     * Only read from the Intent when isSelectTimeBefore is true; otherwise it stays null when
     * passed to the presenter.
     */
    private BookingCourseTypeBean courseTypeBean;//先选时间再选课程时用到
    private String courseName;

    /**
     * Chooses the tap path in selectTime: class-type lookup when true, confirmation dialog when
     * false.
     */
    private boolean isSelectTimeBefore = false;//是否先选排期时间，再选课程

    @Override
    public void initData() {
        teacherId = getIntent().getIntExtra("TeacherId", -1);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        courseName = getIntent().getStringExtra("courseName");
        isSelectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);

        String beginDate = getIntent().getStringExtra("beginDate");
        String endDate = getIntent().getStringExtra("endDate");

        canReceiveMateial = getIntent().getBooleanExtra("canReceiveMaterials", false);
        courseSubjectId = getIntent().getStringExtra("courseSubjectId");
        productTypeName = getIntent().getStringExtra("productTypeName");
        bookLevelName = getIntent().getStringExtra("bookLevelName");
        orderNum = getIntent().getIntExtra("orderNum", 0);

        if (isSelectTimeBefore) {
            courseTypeBean = (BookingCourseTypeBean) getIntent().getSerializableExtra("bean");
        }
        // The teacher, both booking models, the mode and the date range are handed to the
        // presenter before loading starts.
        presenter.setParams(teacherId, bookCommonModel, bookClassTypeModel, isSelectTimeBefore, courseTypeBean, beginDate, endDate);
        presenter.loadData();
        // Without a course name the whole course info row is hidden instead of showing an empty
        // label.
        if (!TextUtils.isEmpty(courseName)) {
            courseNameTv.setText(courseName);
        } else {
            courseInfoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(courseInfoLayout, View.GONE);
        }
        // The teacher panel starts empty with showTypeName false and is filled later by
        // onTeacherDetail; commitAllowingStateLoss lets the add go through even if the activity
        // state was already saved.
        teacherInfoFragment = new TeacherInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTypeName", false);
        teacherInfoFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.frameLayout, teacherInfoFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, teacherInfoFragment, addTransaction);
        addTransaction.commitAllowingStateLoss();

        columnWidth = getResources().getDisplayMetrics().widthPixels / 5;

        //设置两个滚动条联动
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);

        // The adapter holds the timeList instance itself; notifyTimeList clears and refills that
        // same list, so notifyDataSetChanged sees the new cells.
        timeAdapter = new SelectTimeListAdapter(this, timeList);
        timeGridView.setAdapter(timeAdapter);
    }

    @Override
    public void initEvent() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the arrows
        // are not updated while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The left arrow hides while the header is within 30 px of its start.
                    int leftVisibility = scrollX < 30 ? View.GONE : View.VISIBLE;
                    left_icon.setVisibility(leftVisibility);
                    VdsAgent.onSetViewVisibility(left_icon, leftVisibility);
                    // The right arrow hides within 30 px of the end, where the end is
                    // dayLayoutWidth minus five columns; with a width of 1512 and columns of 216
                    // the limit is 1512 - 1080 - 30 = 402, so scrollX 403 or more hides it.
                    int rightVisibility = (dayLayoutWidth > 0 && scrollX > dayLayoutWidth - columnWidth * 5 - 30) ? View.GONE : View.VISIBLE;
                    right_icon.setVisibility(rightVisibility);
                    VdsAgent.onSetViewVisibility(right_icon, rightVisibility);
                }
            });
        }

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parentView, View childView, Object o, int position) {
                // Ignores clicks whose position is past the current list, such as taps arriving
                // during a refill.
                if (timeList == null || timeList.size() <= position) {
                    return;
                }
                ClassTimeBean timeBean = timeList.get(position);
                // Only cells whose isRequirement is true respond; taps on other cells do nothing.
                if (timeBean.isRequirement()) {
                    selectTime(timeBean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parentView, View childView, Object o, int position) {
                return false;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // setUnIntercept gets false when the app bar is fully expanded or fully collapsed
                // and true only while it is between the two.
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

    /**
     * The teacher's English name, set by onTeacherDetail; null until the details arrive.
     */
    private String teacherName;

    /**
     * 选择某个授课时间
     */
    private void selectTime(ClassTimeBean timeBean) {
        if (isSelectTimeBefore) {
            // The class types for this slot come back through classTypeResult.
            presenter.getClassTypeListByTeacher(timeBean);
        } else {
            // The course-first path needs the class type model from the Intent; without it a tap
            // does nothing.
            if (bookClassTypeModel == null) {
                return;
            }
            // Zero-pads the hour and adds minutes and seconds: hour 9 gives "09:00:00" and hour 14
            // gives "14:00:00". The date plus this string is both parsed for display and later
            // sent to confirmTime.
            String time = (timeBean.getTime() < 10 ? "0" + timeBean.getTime() : timeBean.getTime()) + ":00:00";
            String finalTime = timeBean.getDate() + " " + time;
            long timeLong = TimeUtils.string2Millis(finalTime);
            // The English locale keeps the weekday abbreviation in English whatever the device
            // language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
            String displayTime = TimeUtils.millis2String(timeLong, simpleDateFormat);
            // Shows "type-name" when the teacher type is known, otherwise the name alone; if
            // neither has arrived the teacher row is left out below.
            String teacherTypeTeacherName = TextUtils.isEmpty(teacherTypeName) ? teacherName : (teacherTypeName + "-" + teacherName);
            BookCourseDialog.Builder builder = new BookCourseDialog.Builder(BookTeacherTimeActivity.this)
                    .title(stringRes(R.string.confirm_book_the_course))
                    .showLoading(true)
                    .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                    .addContent(stringRes(R.string.time), displayTime);
            if (!TextUtils.isEmpty(courseName)) {
                builder.addContent(stringRes(R.string.lesson), courseName);
            }
            if (!TextUtils.isEmpty(teacherTypeTeacherName)) {
                builder.addContent(stringRes(R.string.teacher), teacherTypeTeacherName);
            }
            builder.addCancel(stringRes(R.string.think_again))
                    .addEnter(stringRes(R.string.ok));
            if (dialog != null) dialog.cancel();
            dialog = builder.show();
            // The enter button reports isCancel false, so confirmTime runs only when isCancel is
            // false; the dialog is closed either way.
            dialog.setOnClickListener(isCancel -> {
                dialog.cancel();
                if (!isCancel) {
                    presenter.confirmTime(finalTime);
                }
            });
        }
    }

    /**
     * Starts empty, so a dialog opened before the teacher details arrive shows the name without a
     * type prefix.
     */
    private String teacherTypeName = "";

    @Override
    public void onTeacherDetail(TeacherDetailBean.DataBean bean) {
        // Copies the detail fields into a TeacherInfoBean for the panel and keeps the type and
        // English name for the confirmation dialog.
        if (teacherInfoFragment != null) {
            teacherTypeName = bean.getTeacherTypeName();
            TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
            teacherInfoBean.setCName(bean.getCName());
            teacherInfoBean.setEName(bean.getEName());
            teacherInfoBean.setTeacherTypeName(bean.getTeacherTypeName());
            teacherInfoBean.setIntroduction(bean.getIntroduction());
            teacherInfoBean.setIntroVoice(bean.getIntroVoice());
            teacherInfoBean.setFavorite(bean.isHasFollow());
            teacherInfoBean.setLabels(bean.getLabelList());
            teacherInfoBean.setLevelTypeName(bean.getTeacherLevelTypeName());
            teacherInfoBean.setPhoto(bean.getPhoto());
            teacherInfoBean.setUserId(bean.getTeacherId());
            teacherInfoBean.setScore(bean.getEvaluationScore());
            teacherName = bean.getEName();
            teacherInfoFragment.updateData(teacherInfoBean);
        }
    }

    @Override
    public void timeResult(TimeListBean.DataBean timeBeanList) {
        // A null result leaves the current grid as it is.
        if (timeBeanList == null) {
            return;
        }
        List<TimeListBean.DataBean.DateListBean> dayBeanList = timeBeanList.getDateList();
        // One grid column per returned day, so each cell lines up under its day header; with no
        // date list, or an empty one, it falls back to a single column.
        int spanCount = dayBeanList == null || dayBeanList.isEmpty() ? 1 : dayBeanList.size();
        // Turns off the grid's own horizontal scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        timeGridView.setLayoutManager(layoutManager);
        notifyTimeList();
    }

    @Override
    public void classTypeResult(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> classTypeInfoList, ClassTimeBean timeBean) {
        // No types: a toast saying there are no teachable courses. One type: handled directly with
        // no picker. Several: a picker popup, closing any earlier one first, whose choice is
        // handled the same way.
        if (classTypeInfoList == null || classTypeInfoList.size() == 0) {
            showToast("暂无可教学课程");
            return;
        } else if (classTypeInfoList.size() == 1) {
            BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseTypeBean = classTypeInfoList.get(0);
            presenter.handleCourseType(courseTypeBean);
        } else if (classTypeInfoList.size() > 1) {
            if (selectCourseWind != null) {
                selectCourseWind.dismiss();
            }
            selectCourseWind = new SelectCourseWind.Builder(BookTeacherTimeActivity.this)
                    .setParentView(rootLayout)
                    .setCourseTypeList(classTypeInfoList)
                    .show();
            selectCourseWind.addOnSelectListener(courseTypeBean -> {
                presenter.handleCourseType(courseTypeBean);
                selectCourseWind.dismiss();
            });
        }
    }

    private void notifyTimeList() {
        // Old headers are removed first so that a reload does not stack a second set.
        dayLayout.removeAllViews();
        // The headers come from the presenter's day list, not from the timeResult argument.
        List<TimeListBean.DataBean.DateListBean> dayBeanList = presenter.getDayList();
        for (int i = 0; i < dayBeanList.size(); i++) {
            View dayView = getDayView(dayBeanList.get(i));
            dayLayout.addView(dayView);
        }
        // The width is read after layout, since before then getWidth still reports the old or zero
        // size.
        dayLayout.post(new Runnable() {
            @Override
            public void run() {
                dayLayoutWidth = dayLayout.getWidth();
            }
        });

        timeList.clear();
        List<ClassTimeBean> list = presenter.getTimeList();
        if (list != null) {
            timeList.addAll(list);
        }
        timeAdapter.notifyDataSetChanged();
    }

    private View getDayView(TimeListBean.DataBean.DateListBean dateBean) {
        // Each day label gets a fixed width of columnWidth, so the header row is exactly one fifth
        // of the screen per day.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        UnicodeTextView weekDayTv = (UnicodeTextView) view.findViewById(R.id.weekDayTv);
        UnicodeTextView dayTv = (UnicodeTextView) view.findViewById(R.id.dayTv);

        ViewGroup.LayoutParams lp = dayTv.getLayoutParams();
        lp.width = columnWidth;
        dayTv.setLayoutParams(lp);
        // Appending "" hands setText a String, so the value is shown as text.
        dayTv.setText(dateBean.getDay() + "");
        weekDayTv.setText(dateBean.getWeek() + "");
        return view;
    }

    /**
     * The booked time string, stored by bookTimeSuccess and sent to the success screen as "time".
     */
    private String finalTime;

    @Override
    public void bookTimeSuccess(String finalTime) {
        // When materials may be received and a subject id exists, a loading dialog covers the
        // check and checkReceiveMateialResult continues; otherwise the success screen opens at
        // once.
        if (dialog != null) {
            dialog.cancel();
        }
        this.finalTime = finalTime;
        if (canReceiveMateial && !TextUtils.isEmpty(courseSubjectId)) {
            showLoadingDialog();
            presenter.checkJuniorReceiveTeachingBook(courseSubjectId);
        } else {
            toBookSharedSuccessfulActivity(false, "");
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the extras carry the result of the
     * material check rather than the Intent values; this screen finishes after starting the next.
     */
    private void toBookSharedSuccessfulActivity(boolean canReceiveMateial, String productTypeName) {
        Intent intent = new Intent(BookTeacherTimeActivity.this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        // Always false here, whichever mode this screen was opened in.
        intent.putExtra("selectTimeBefore", false);
        intent.putExtra("time", finalTime);
        intent.putExtra("canReceiveMateial", canReceiveMateial);
        intent.putExtra("courseSubjectId", courseSubjectId);
        intent.putExtra("productTypeName", productTypeName);
        intent.putExtra("bookLevelName", bookLevelName);
        intent.putExtra("orderNum", orderNum);
        startActivity(intent);
        finish();
    }

    @Override
    public void bookTimeFailure(String code) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void checkReceiveMateialResult(boolean isRequestSuccess, CheckReceiveJuniorMateialBean bean) {
        // A failed request, a null bean or a bean that cannot receive all lead to the success
        // screen without materials.
        cancelLoadingDialog();
        if (isRequestSuccess && bean != null && bean.isCanReceive()) {
            toBookSharedSuccessfulActivity(true, bean.getProductTypeName());
        } else {
            toBookSharedSuccessfulActivity(false, "");
        }
    }

    private SelectCourseWind selectCourseWind;
    /**
     * Created once and never replaced, because the adapter keeps this exact list.
     */
    private List<ClassTimeBean> timeList = new ArrayList<>();
    private SelectTimeListAdapter timeAdapter;

    @Override
    public void reloadData() {
        presenter.loadData();
    }
}
