/*
 * Shows one month of scheduled classes as a seven-column grid, lets the user step between months
 * with left and right arrows, and opens course details or a cancel-confirmation dialog when an
 * entry is tapped. mCalendar holds the displayed month; each move formats it as a "yyyy-MM" key,
 * passes it to the presenter with setParams and then calls loadData, so setParams must come first.
 * The presenter reports back through onScheduleCalendarListResult, bookDateRange and cancelResult,
 * and bookDateRange stores the range that onClick uses to refuse out-of-range moves. Login state,
 * read from the "user" preferences, toggles the login prompt in initData and reloadData.
 */
package com.dorletro.curriculum;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.adapter.ScheduleCalendarGridAdapter;
import com.dorletro.curriculum.presenter.ScheduleCalendarPresenter;
import com.dorletro.curriculum.view.ScheduleCalendarView;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.home.WelcomeActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.divider.GridDividerItemDecoration;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ScheduleCalendarFragment extends SyvaNoFragment<ScheduleCalendarPresenter> implements ScheduleCalendarView, View.OnClickListener
        , OnItemClickListener<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> {

    @BindView(R.id.gv_calendar)
    RecyclerViewForScrollView gv_calendar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    private Calendar mCalendar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toLoginLayout)
    ViewGroup loginTipsLayout;
    @BindView(R.id.tv_left)
    UnicodeTextView mTvLeft;
    @BindView(R.id.tv_right)
    UnicodeTextView mTvRight;

    /**
     * Step taken by the last arrow click, -1 for left and 1 for right; onClick applies it to
     * mCalendar and undoes it if the result falls out of range.
     */
    private int monthDifference = 0;
    /**
     * Month key handed to the presenter as the request parameter, e.g. "2024-03". The English
     * locale is used for formatting.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    /**
     * Title text for tv_date, formatted with the default locale, unlike the request key above.
     */
    private SimpleDateFormat mTitleSimpleDateFormat = new SimpleDateFormat("yyyy年MM月");
    private ScheduleCalendarGridAdapter mAdapter;
    /**
     * Only one confirmation dialog is held; cancelBook closes any previous one before replacing
     * it.
     */
    private BookCourseDialog dialog;
    /**
     * Bounds in milliseconds for navigable months, set by bookDateRange; both stay 0 until it
     * runs, so before then onClick refuses any month later than now while earlier months pass.
     */
    private long startMin;
    private long endMin;

    /**
     * Checked and cleared in onResume; when true, the next resume reloads the calendar.
     */
    public static boolean isReloginSuccess;

    @Override
    protected ScheduleCalendarPresenter initViews() {
        return new ScheduleCalendarPresenter(this);
    }

    @Override
    protected void initData() {
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        int visibility = isLogin ? View.GONE : View.VISIBLE;
        loginTipsLayout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(loginTipsLayout, visibility);
        // Seven columns, so each grid row holds seven calendar cells.
        gv_calendar.setLayoutManager(new GridLayoutManager(getContext(), 7));
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration
                (getContext(), 1);
        gv_calendar.addItemDecoration(gridDividerItemDecoration);

        // Starts at the current moment; later month steps keep its day and time of day, which feed
        // the millisecond comparisons in onClick and bookDateRange.
        mCalendar = Calendar.getInstance();

        Date date = mCalendar.getTime();
        String monthStr = mSimpleDateFormat.format(date);
        tv_date.setText(mTitleSimpleDateFormat.format(date));

        presenter.setParams(monthStr);
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
        // Pull-to-refresh reloads using whatever month key was last set.
        refreshLayout.setOnRefreshListener((layout) -> presenter.loadData());
    }

    @Override
    public void onScheduleCalendarListResult(List<ScheduleCalendarBean.DataBean> result) {
        // The first result creates the adapter with this fragment as item listener; later results
        // only replace its data on the same adapter.
        if (mAdapter == null) {
            mAdapter = new ScheduleCalendarGridAdapter(getContext(), result);
            mAdapter.setOnItemOnclickListener(this);
            gv_calendar.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(result);
        }
    }

    @Override
    public void cancelResult(boolean result) {
        if (dialog != null) {
            dialog.cancel();
        }
        // A successful cancel makes the list screen reload through an EventBus event and reloads
        // this calendar; a false result only closes the dialog.
        if (result) {
            showToast(R.string.success_cancel);
            EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
            reloadData();
        }
    }

    @Override
    public void bookDateRange(long startMin, long endMin) {
        this.startMin = startMin;
        this.endMin = endMin;
        // Probes the neighbouring months without changing the shown one: back one month for the
        // left arrow, forward two for the right, then back one. With March shown, February is
        // compared to startMin and April to endMin and the current time, and mCalendar ends on
        // March again.
        mCalendar.add(Calendar.MONTH, -1);
        if (mCalendar.getTime().getTime() < startMin) {
            mTvLeft.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mTvLeft, View.INVISIBLE);
        } else {
            mTvLeft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvLeft, View.VISIBLE);
        }
        mCalendar.add(Calendar.MONTH, 2);
        long time = mCalendar.getTime().getTime();
        // The right arrow hides only when the next month is past both endMin and now, so months up
        // to the present stay reachable even beyond endMin.
        if (time > endMin && time > System.currentTimeMillis()) {
            mTvRight.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mTvRight, View.INVISIBLE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
        }
        mCalendar.add(Calendar.MONTH, -1);
    }

    /**
     * 重写onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isReloginSuccess) {
            // Reset before reloading so one setting of the flag causes only one reload.
            isReloginSuccess = false;
            reloadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_calendar;
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.toLoginBtn})
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is notified of the click before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_left:
                monthDifference = -1;
                break;
            case R.id.tv_right:
                monthDifference = 1;
                break;
            case R.id.toLoginBtn:
                // The login button opens WelcomeActivity with isVisitorLogin set and returns
                // early, so mCalendar and the data stay untouched.
                Intent toLoginIntent = new Intent(mActivity, WelcomeActivity.class);
                toLoginIntent.putExtra("isVisitorLogin", true);
                startActivity(toLoginIntent);
                return;
            default:
                break;
        }

        // Applies the step, then undoes it if the new time is before startMin or past both endMin
        // and now; stepping right into a future month beyond endMin adds one month and subtracts
        // it again, leaving title and data unchanged.
        mCalendar.add(Calendar.MONTH, monthDifference);
        long time = mCalendar.getTime().getTime();
        if (time < startMin || (time > endMin && time > System.currentTimeMillis())) {
            mCalendar.add(Calendar.MONTH, -monthDifference);
            return;
        }
        // Only an accepted step updates the title and requests the new month's data.
        Date date = mCalendar.getTime();
        String monthStr = mSimpleDateFormat.format(date);
        tv_date.setText(mTitleSimpleDateFormat.format(date));

        presenter.setParams(monthStr);
        presenter.loadData();
    }

    // 登录成功
    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean data, int position) {
        // Entries with positive arrange and course ids open their details with request code 12,
        // which onActivityResult handles on return; any other entry goes to the cancel dialog.
        if (data.getArrangeCourseId() > 0 && data.getCourseId() > 0) {
            Intent intent = new Intent(mActivity, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", "" + data.getArrangeCourseId());
            startActivityForResult(intent, 12);
        } else {
            cancelBook(data);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean data, int position) {
        return false;
    }

    private void cancelBook(final ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean data) {
        // beginTime is parsed by TimeUtils and reformatted with English weekday names for the
        // dialog.
        long time = TimeUtils.string2Millis(data.getBeginTime());
        String sDate = TimeUtils.millis2String(time, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(mActivity)
                .title(stringRes(R.string.are_you_sure_cancel_class))
                .showLoading(true)
                .addContent(stringRes(R.string.type), data.getClassTypeName())
                .addContent(stringRes(R.string.time), sDate);
        builder.addContent(stringRes(R.string.status), ResUtil.getString(mActivity, R.string.waiting_get_class));
        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));

        if (dialog != null) {
            dialog.cancel();
        }
        dialog = builder.show();
        // The dialog closes on either button; cancelClass is sent only when cancel is false, and
        // its outcome arrives in cancelResult.
        dialog.setOnClickListener((cancel) -> {
            dialog.cancel();
            if (!cancel) {
                presenter.cancelClass(data);
            }
        });
    }

    @Override
    public void reloadData() {
        // Updates the login prompt at once, but posts loadData through refreshLayout to run 800 ms
        // later.
        super.reloadData();
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        int visibility = isLogin ? View.GONE : View.VISIBLE;
        loginTipsLayout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(loginTipsLayout, visibility);

        refreshLayout.postDelayed(() -> {
            presenter.loadData();
        }, 800);
    }

    @Override
    public void reloadData(String tag) {
        // Only the "getCalendarList" tag triggers a request; any other tag is ignored.
        switch (tag) {
            case "getCalendarList":
                presenter.getCalendarList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Non-OK results are ignored; code 12 comes from onItemClick and also tells the list
        // screen to reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NET_ERROR_REQUEST:
                    reloadData();
                    break;
                case 12:// CourseDetailActivity回调
                    reloadData();
                    EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                    break;
            }
        }
    }
}
