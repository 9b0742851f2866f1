/*
 * Shows one month of check-in records at a time. initData fixes currentMonth from CenterClock and
 * copies it to showMonth; the arrows move showMonth and call loadMonth. loadMonth updates the
 * label and the next-month arrow, then asks the presenter for that month. The presenter replies
 * through onStatisticsResult with the figures and photos and through onCalendarListResult with the
 * grid cells, which fill the dateList that calendarAdapter reads.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.AttendanceDateBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.CalendarAdapter;
import com.dorletro.home.presenter.AttendanceStatisticsPresenter;
import com.dorletro.home.view.AttendanceStatisticsView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 打卡统计：一个月的打卡日历和统计数据，可以切换月份，并进入排行榜和打卡说明。
 * The month starts at the current month of CenterClock and cannot go past it.
 */
public class AttendanceStatisticsActivity extends SyvaNoActivity<AttendanceStatisticsPresenter> implements AttendanceStatisticsView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.monthTv)
    UnicodeTextView monthTv;
    @BindView(R.id.lastMonthTv)
    UnicodeTextView lastMonthTv;
    @BindView(R.id.nextMonthTv)
    UnicodeTextView nextMonthTv;
    @BindView(R.id.maxConDaysTv)
    UnicodeTextView maxConDaysTv;
    @BindView(R.id.allPunchDaysTv)
    UnicodeTextView allPunchDaysTv;
    @BindView(R.id.punchRateTv)
    UnicodeTextView punchRateTv;
    @BindView(R.id.allPunchTv)
    UnicodeTextView allPunchTv;
    @BindView(R.id.calendarRv)
    RecyclerView calendarRv;
    @BindView(R.id.photoLayout)
    LinearLayout photoLayout;

    /**
     * Shared with calendarAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private final List<AttendanceDateBean> dateList = new ArrayList<>();
    private CalendarAdapter calendarAdapter;
    /**
     * First day of the month shown.
     */
    private Calendar showMonth;
    /**
     * The latest month allowed, set once in initData; the next-month arrow is disabled while
     * showMonth equals it.
     */
    private Calendar currentMonth;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attendance_statistics;
    }

    @Override
    public AttendanceStatisticsPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.p3_attendance_statistics);
        entranceTv.setText(R.string.leaderboard);
        return new AttendanceStatisticsPresenter(this);
    }

    @Override
    public void initData() {
        currentMonth = Calendar.getInstance();
        // The server-based time from CenterClock is used rather than the device clock, so the
        // starting month follows that time.
        currentMonth.setTimeInMillis(CenterClock.getInstance().getCurrTime());
        // Pinning day 1 keeps later month steps from being clamped, as adding a month to a 31st
        // could move into a shorter month.
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth = (Calendar) currentMonth.clone();

        // Seven columns make one grid row per week; the cells come in the order the presenter
        // sends.
        calendarRv.setLayoutManager(new GridLayoutManager(this, 7));
        calendarRv.setNestedScrollingEnabled(false);
        calendarAdapter = new CalendarAdapter(this, dateList);
        calendarRv.setAdapter(calendarAdapter);
        // The first request covers the current month.
        loadMonth();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Shows the month label and arrows for showMonth and loads its calendar and figures.
     */
    private void loadMonth() {
        int year = showMonth.get(Calendar.YEAR);
        // Calendar months start at 0, so index 2 becomes 3 and is printed as 03.
        int month = showMonth.get(Calendar.MONTH) + 1;
        monthTv.setText(String.format(Locale.CHINA, "%d年%02d月", year, month));
        // Year and month are compared because the same month number in another year is not the
        // current month.
        boolean isCurrentMonth = year == currentMonth.get(Calendar.YEAR)
                && showMonth.get(Calendar.MONTH) == currentMonth.get(Calendar.MONTH);
        // Disabling the arrow is what stops navigation past currentMonth; the previous-month arrow
        // has no lower limit.
        nextMonthTv.setEnabled(!isCurrentMonth);
        nextMonthTv.setTextColor(ResUtil.getColor(this, isCurrentMonth ? R.color.gr_999 : R.color.gr_333));
        // The month is sent as year-dash-two-digit-month, the same values as the label above.
        presenter.setSearchDate(String.format(Locale.CHINA, "%d-%02d", year, month));
        presenter.loadData();
    }

    @OnClick({R.id.lastMonthTv, R.id.nextMonthTv, R.id.entranceTv, R.id.explanationTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lastMonthTv:
                showMonth.add(Calendar.MONTH, -1);
                loadMonth();
                break;
            case R.id.nextMonthTv:
                // Reached only while the arrow is enabled, so showMonth never goes past
                // currentMonth.
                showMonth.add(Calendar.MONTH, 1);
                loadMonth();
                break;
            case R.id.entranceTv:
                startActivity(new Intent(this, RankingActivity.class));
                break;
            case R.id.explanationTv:
                startActivity(new Intent(this, SignExplanationActivity.class));
                break;
        }
    }

    @Override
    public void onStatisticsResult(int maxConDays, int allPunchDays, String punchRecordRate, int allPunch, List<String> imgList) {
        maxConDaysTv.setText(String.valueOf(maxConDays));
        allPunchDaysTv.setText(String.valueOf(allPunchDays));
        punchRateTv.setText(punchRecordRate);
        allPunchTv.setText(String.valueOf(allPunch));
        // Old photos are removed first, so switching months does not pile up images.
        photoLayout.removeAllViews();
        // Each photo is a square of dimension x120, with an x20 gap to its right.
        int size = (int) ResUtil.getDimen(this, R.dimen.x120);
        int margin = (int) ResUtil.getDimen(this, R.dimen.x20);
        // Views are added in list order, one per URL, each loading with rounded corners on all
        // four sides.
        for (String url : imgList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            photoLayout.addView(imageView, params);
            new ImageLoadBuilder(this)
                    .load(url)
                    .applyRoundedCorners((int) ResUtil.getDimen(this, R.dimen.x16), true, true, true, true)
                    .into(imageView)
                    .needCache(true)
                    .build();
        }
    }

    @Override
    public void onCalendarListResult(List<AttendanceDateBean> list) {
        // Replaces the previous month's cells rather than adding to them.
        dateList.clear();
        dateList.addAll(list);
        calendarAdapter.notifyDataSetChanged();
    }
}
