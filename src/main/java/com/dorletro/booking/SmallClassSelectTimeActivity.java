/*
 * Lets a student pick a small-class time slot. Intent extras configure
 * SmallClassSelectTimePresenter, which loads days and slots and reports back through timeResult
 * and onDatSpace. Tapping a day asks the presenter for that day's slots. Tapping a slot runs
 * availability and daily-limit checks, then either opens a confirmation dialog or, for a locked
 * slot, hands it to the presenter's lock and share path. That path spans callbacks:
 * changeShareState records the slot, onResume asks the presenter to update its lock, and
 * setLockStatusSuccess opens the confirmation; confirming calls presenter.confirmTime, and
 * bookTimeSuccess moves on to BookSharedSuccessfulActivity.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.adapter.SmallClassTimeAdapter;
import com.dorletro.booking.presenter.SmallClassSelectTimePresenter;
import com.dorletro.booking.view.SmallClassSelectTimeView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.ShareUnlockTipsDialog;
import com.dorletro.widget.DayListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmallClassSelectTimeActivity extends SyvaNoActivity<SmallClassSelectTimePresenter> implements SmallClassSelectTimeView {
    /**
     * The same list instance is handed to the adapter in initData, so timeResult refills it in
     * place and only needs notifyDataSetChanged.
     */
    private List<ClassTimeBean> timeList = new ArrayList<>();
    private SmallClassTimeAdapter timeAdapter;
    private String courseName = "";
    private boolean hasSelectCourse;
    /**
     * Holds the confirmation dialog that is open now, so a new dialog, a booking result or a
     * failure can close it.
     */
    private BookCourseDialog dialog;
    private boolean isResume = false;
    /**
     * Set by changeShareState and consumed in onResume, which clears it before asking the
     * presenter to update the lock.
     */
    private boolean shareSuccess = false;
    private boolean hasJunior;
    /**
     * Read from the intent with a default of true and handed to both the slot adapter and the day
     * list.
     */
    private boolean currentMonthCanBook;
    private StudentBookCommonModel studentBookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    private long classType;
    /**
     * Slot recorded by changeShareState and used by onResume for the lock update.
     */
    private ClassTimeBean currSelectClassTimeBean;

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.dayTv)
    UnicodeTextView dayTv;
    @BindView(R.id.timeRv)
    RecyclerView timeRv;
    @BindView(R.id.dayListView)
    DayListView dayListView;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_small_class_booking_time;
    }

    @Override
    public SmallClassSelectTimePresenter initView(Bundle savedInstanceState) {

        // initData sets titleTv again from the "title" extra, so whichever of the two runs last
        // decides the shown title.
        titleTv.setText("预订-小班课");
        return new SmallClassSelectTimePresenter(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);

        studentBookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        // Set to -1 when the extra is absent, and passed unchanged to both setParams and
        // confirmTime.
        classType = getIntent().getLongExtra("classType", -1);

        String selectDay = getIntent().getStringExtra("selectDay");
        String today = getIntent().getStringExtra("today");
        hasSelectCourse = getIntent().getBooleanExtra("hasSelectCourse", false);
        courseName = getIntent().getStringExtra("courseName");
        hasJunior = getIntent().getBooleanExtra("hasJunior", false);
        currentMonthCanBook = getIntent().getBooleanExtra("currentMonthCanBook", true);

        // The filter is optional. When present it must be a RecomedSearchBean.DataBean, or the
        // cast throws ClassCastException; when absent, null goes to the presenter.
        Serializable serializable = getIntent().getSerializableExtra("timeSpace");
        RecomedSearchBean.DataBean filterTime = null;
        if (serializable != null) {
            filterTime = (RecomedSearchBean.DataBean) serializable;
        }
        presenter.setParams(studentBookCommonModel, bookClassTypeModel, classType, filterTime, selectDay, today);
        presenter.loadData();

        // Slots are shown as a four-column grid.
        timeRv.setLayoutManager(new GridLayoutManager(this, 4));
        timeAdapter = new SmallClassTimeAdapter(this, timeList, currentMonthCanBook);
        timeRv.setAdapter(timeAdapter);
    }

    @Override
    public void initEvent() {
        // The bounds check skips a position past the day list's current data before asking the
        // presenter for that day's slots.
        dayListView.setOnItemClickListener(position -> {
            List<FilterTimeListBean> dayList = dayListView.getDayList();
            if (dayList != null && dayList.size() > position) {
                FilterTimeListBean dayBean = dayList.get(position);
                presenter.replaceTimeForDay(dayBean.getValue());
            }
        });

        // timeAdapter is created in initData, so initEvent must run after initData.
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object viewModel, int position) {
                // The checks run in a fixed order. Unavailable slots are ignored silently, and the
                // daily unbook and book limits each stop with a toast, so a slot that hits both
                // limits shows only the unbook message.
                if (timeList != null && timeList.size() > position) {
                    ClassTimeBean classTimeBean = timeList.get(position);
                    boolean isCanBook = classTimeBean.isHasAvailable();
                    if (!isCanBook) {
                        return;
                    }

                    if (classTimeBean.isHasDailyMaxUnBook()) {
                        showToast(R.string.has_daily_max_unbook);
                        return;
                    }

                    if (classTimeBean.isHasDailyMaxBook()) {
                        showToast(R.string.has_daily_max_book);
                        return;
                    }

                    boolean hasBookTime = classTimeBean.isBook();
                    if (!hasBookTime && classTimeBean.isRequirement()) {  //先判断时间是否占用，再判断日程满足要求
                        // A locked slot goes to the presenter instead of straight to the
                        // confirmation dialog.
                        if (classTimeBean.isHasLock()) {
                            presenter.getLockState(classTimeBean);
                        } else {
                            selectTime(classTimeBean);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object viewModel, int position) {
                return false;
            }
        });
    }

    /**
     * Each share option clears shareSuccess, asks the presenter to share to WeChat (true for
     * friends, false for the circle) and closes the tips dialog. The junior flag only picks the
     * background image.
     */
    private void share2Unlock(ClassTimeBean bean) {
        ShareUnlockTipsDialog shareUnlockTipsDialog = new ShareUnlockTipsDialog.Builder(this).setImage(hasJunior ? R.drawable.junior_share_bg : R.drawable.general_share_bg).build();
        shareUnlockTipsDialog.setOnshareListener(new ShareUnlockTipsDialog.IOnshareListener() {
            @Override
            public void onFriendsShare() {
                shareSuccess = false;
                presenter.share2WeChat(true, bean);
                shareUnlockTipsDialog.cancel();
            }

            @Override
            public void onCircleShare() {
                shareSuccess = false;
                presenter.share2WeChat(false, bean);
                shareUnlockTipsDialog.cancel();
            }
        });
    }


    private void selectTime(ClassTimeBean bean) {
        // Hours below 10 get a leading zero so the string parses as HH:mm: hour 9 becomes "09:00"
        // and hour 14 stays "14:00". The parsed time is then reformatted as "yyyy-MM-dd EEE HH:mm"
        // with English weekday names.
        String timeFormat = bean.getTime() < 10 ? "0" + bean.getTime() + ":00" : bean.getTime() + ":00";
        String selectTime = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getDate() + " " + timeFormat, "yyyy-MM-dd HH:mm"), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this);
        builder.title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.small_class))
                .addContent(stringRes(R.string.time), selectTime);

        // The lesson row appears only when a course was chosen and its name is neither null nor
        // empty.
        if (hasSelectCourse && !TextUtils.isEmpty(courseName)) {
            builder.addContent(stringRes(R.string.lesson), courseName);
        }
        // The match tip differs depending on whether a course was chosen.
        int contentRes = hasSelectCourse ? R.string.small_class_match_tips2 : R.string.small_class_match_tips;

        builder.addContent(getString(contentRes), "")
                .addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.confirm_submission));

        // Closing any earlier dialog keeps a single confirmation on screen, so the field always
        // refers to the one that is open.
        if (dialog != null) {
            dialog.cancel();
        }

        dialog = builder.show();

        // Both buttons close the dialog; only the enter button (isCancel false) submits.
        dialog.setOnClickListener(isCancel -> {
            dialog.cancel();
            if (!isCancel) {
                // Adds seconds to the time, so hour 9 gives the date followed by " 09:00:00".
                String timeStr = bean.getDate() + " " + timeFormat + ":00";
                // packageId falls back to -1 when there is no class-type model. courseId is -1
                // unless a course was selected and the model exists.
                long packageId = bookClassTypeModel == null ? -1 : bookClassTypeModel.getPackageId();
                int courseId = hasSelectCourse && bookClassTypeModel != null ? bookClassTypeModel.getCourseId() : -1;
                presenter.confirmTime(timeStr, classType, -1, packageId, courseId, null);
            }
        });
    }

    @Override
    public void timeResult(List<ClassTimeBean> data) {
        // Null data counts as empty, which shows the empty tip; any slots hide it.
        timeList.clear();
        if (data != null) {
            timeList.addAll(data);
        }
        timeAdapter.notifyDataSetChanged();

        if (timeList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_time_can_book_2, true);
        } else {
            hideErrorTips();
        }
    }

    @Override
    public void onDatSpace(List<FilterTimeListBean> timeBeans, String dayStr, String minDay, String maxDay) {
        // The header shows the bookable range as "minDay - maxDay". The day strip receives the
        // days, the selected day string and the month flag.
        dayTv.setText(minDay + " - " + maxDay);
        dayListView.setData(timeBeans, dayStr, currentMonthCanBook);
    }

    @Override
    public void bookTimeSuccess(String time, JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
        // Closes the confirmation before opening the success screen with request code 12.
        if (dialog != null) {
            dialog.cancel();
        }


        // The "classType" extra is always the literal "small_class".
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "small_class");
        intent.putExtra("time", time);
        startActivityForResult(intent, 12);
    }

    @Override
    public void bookTimeFailure(String errorMessage) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void notifyShareStatus(boolean status, ClassTimeBean bean) {
        // When status is true the slot is unlocked and goes straight to confirmation. When false
        // it stays locked and the share-to-unlock dialog is prepared.
        bean.setHasLock(!status);
        timeAdapter.notifyDataSetChanged();
        if (status) {
            selectTime(bean);
        } else {
            share2Unlock(bean);
        }
    }

    @Override
    protected void onResume() {
        // Runs on return from the share flow. If changeShareState recorded a slot, the flag is
        // cleared first so later resumes do not repeat the lock update.
        super.onResume();
        isResume = true;
        if (shareSuccess) {
            if (currSelectClassTimeBean != null) {
                shareSuccess = false;
                presenter.setLockStatus(currSelectClassTimeBean);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void setLockStatusSuccess(ClassTimeBean currSelectClassTimeBean) {
        // Refreshing the adapter first shows the slot's new lock state, then the confirmation
        // opens for that slot.
        timeAdapter.notifyDataSetChanged();
        selectTime(currSelectClassTimeBean);
    }

    @Override
    public void changeShareState(boolean status, ClassTimeBean currSelectClassTimeBean) {
        // This only records the outcome and leaves the lock update to onResume. The status
        // argument is not stored, so any call marks the share as done.
        this.shareSuccess = true;
        this.currSelectClassTimeBean = currSelectClassTimeBean;
    }
}
