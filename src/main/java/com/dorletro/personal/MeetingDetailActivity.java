/*
 * Shows one meeting's details and uses the server data to decide what the single control button
 * does. initData reads "meetingId" and asks the presenter to load the meeting. meetingDetailResult
 * fills the text views, sets status to view recording, enter or cancel, and stores target, the
 * start time in seconds. onTimeTick uses target to count down on each CallbackTimeEvent. When the
 * countdown crosses the entry window or the start time, the screen reloads the details after a
 * short delay and posts a ReLoadDataEvent for MyMeetingListFragment.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Config;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.MeetingDetailPresenter;
import com.dorletro.personal.view.MeetingDetailView;
import com.dorletro.utils.Util;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议详情页面
 */

public class MeetingDetailActivity extends SyvaNoActivity<MeetingDetailPresenter> implements MeetingDetailView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.meetingNameTv)
    UnicodeTextView meetingNameTv;
    @BindView(R.id.meetingIdTv)
    UnicodeTextView meetingIdTv;
    @BindView(R.id.stateTv)
    UnicodeTextView stateTv;
    @BindView(R.id.presenterNameTv)
    UnicodeTextView presenterNameTv;
    @BindView(R.id.startTimeTv)
    UnicodeTextView startTimeTv;
    @BindView(R.id.countTv)
    UnicodeTextView countTv;
    @BindView(R.id.controlBtn)
    UnicodeTextView controlBtn;

    /**
     * These are the button modes. The status field holds one of them, and the click handler
     * switches on it.
     */
    private static final int VIEW_VIDEO = 0x01;
    private static final int ENTER_MEETING = 0x02;
    private static final int CANCEL_MEETING = 0x03;

    /**
     * This is set only at the end of meetingDetailResult, so button taps before the first load are
     * ignored.
     */
    private MeetingDetailBean.DataBean detailBean;
    /**
     * This is the number of seconds before the start from which the meeting can be entered.
     * onTimeTick compares the remaining countdown against it.
     */
    private int enterTimestamp;
    /**
     * This holds the start time in epoch seconds. A value of 0 means no start time is known, and
     * onTimeTick then does nothing.
     */
    private long target = 0;
    private boolean canJoin = false;
    /**
     * This is set once the meeting has started or ended, which stops the countdown from
     * overwriting stateTv.
     */
    private boolean countDownIsEnd = false;
    @BindView(R.id.controlLayout)
    LinearLayout controlLayout;
    private int status = CANCEL_MEETING;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.meetingContentTv)
    UnicodeTextView meetingContentTv;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_meeting_deatil;
    }

    @Override
    public MeetingDetailPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("会议详情");
        return new MeetingDetailPresenter(this);
    }

    @Override
    public void initData() {
        // If the extra is missing, -1 is passed on to the presenter.
        int id = getIntent().getIntExtra("meetingId", -1);
        presenter.setParams(id);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        controlBtn.setOnClickListener((v) -> {
            if (detailBean == null) return;
            switch (status) {
                case VIEW_VIDEO:
                    Intent intent = new Intent(this, MeetingVideoListActivity.class);
                    intent.putExtra("meetingId", detailBean.getId());
                    startActivity(intent);
                    break;
                case ENTER_MEETING:
                    presenter.Enter();
                    break;
                case CANCEL_MEETING:
                    cancel(detailBean);
                    break;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /***
     * 取消会议
     */
    private void cancel(MeetingDetailBean.DataBean bean) {
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, "是否取消会议？", "再想想", "确定取消");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean ok) {
                // The dialog closes whichever button is pressed, before any cancel request is
                // made.
                promptDialog.cancel();
                if (!ok) {
                    presenter.cancelMeeting(bean.getId());
                }
            }
        });
    }

    @Override
    public void meetingDetailResult(MeetingDetailBean.DataBean bean) {
        meetingNameTv.setText("" + bean.getTitle());
        meetingIdTv.setText("" + bean.getId());
        // A null or empty presenter name is shown as an empty string.
        presenterNameTv.setText(TextUtils.isEmpty(bean.getPresenterCnName()) ? "" : "" + bean.getPresenterCnName());
        long timeLong = TimeUtils.string2Millis(bean.getBeginTime());
        enterTimestamp = bean.getEnterTimestamp();
        // The start time is shown as year-month-day, then the short English weekday, then 24-hour
        // time, whatever the device locale is.
        String time = TimeUtils.millis2String(timeLong, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        startTimeTv.setText("" + time);
        countTv.setText(bean.getCurrUserNum() + "人");

        meetingContentTv.setText("" + bean.getSubject());
        meetingContentTv.setVisibility(TextUtils.isEmpty(bean.getSubject()) ? View.GONE : View.VISIBLE);
        // A begin timestamp of zero or less means the meeting has begun. Status 3 marks it as
        // ended and greys the label; any other status reads "in progress".
        if (bean.getBeginTimestamp() <= 0) {
            countDownIsEnd = true;
            if (bean.getMeetingStatus() == 3) {
                stateTv.setText("已结束");
                stateTv.setTextColor(ResUtil.getColor(this, R.color.gr_999));
            } else {
                stateTv.setText("会议进行中");
            }
        }
        // canJoin is set here when the start is already within the entry window, so onTimeTick
        // will not trigger the entry reload again.
        if (bean.getBeginTimestamp() <= bean.getEnterTimestamp()) {
            canJoin = true;
        }
        // The button is re-enabled on every load, and only the enter branch can disable it again.
        controlBtn.setEnabled(true);
        // Status 4 means the meeting was cancelled: a toast is shown and the screen closes,
        // although the fields below are still assigned.
        if (bean.getMeetingStatus() == 4) {
            showToast("当前会议已被取消");
            finish();
        } else if (bean.getMeetingStatus() == 3) {
            status = VIEW_VIDEO;
            controlLayout.setVisibility(View.VISIBLE);
            controlBtn.setText("查看录像");
            controlBtn.setTextColor(ResUtil.getColor(this, R.color.white));
            controlBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
        } else {
            // Enter mode is chosen for status 2, whenever canEnter is true, or for status 1 once
            // cancelling is no longer allowed. In enter mode the button is grey and disabled until
            // canEnter turns true. For example, status 1 with canCancel false and canEnter false
            // gives a disabled grey "enter" button.
            if (bean.getMeetingStatus() == 2 || bean.isCanEnter() || (bean.getMeetingStatus() == 1 && !bean.isCanCancel())) {
                status = ENTER_MEETING;
                controlBtn.setEnabled(bean.isCanEnter());
                controlBtn.setBackgroundResource(bean.isCanEnter() ? R.drawable.btn_green_bg_normal : R.drawable.gr_bg_shape_r60);
                controlBtn.setTextColor(ResUtil.getColor(this, R.color.white));
                controlBtn.setText("进入会议");
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the button offers cancelling, or the whole control row is hidden if
                // cancelling is not allowed.
                if (bean.isCanCancel()) {
                    status = CANCEL_MEETING;
                    controlBtn.setText("取消会议");
                    controlLayout.setVisibility(View.VISIBLE);
                    controlBtn.setTextColor(ResUtil.getColor(this, Config.themeColorResId));
                    controlBtn.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
                } else {
                    controlLayout.setVisibility(View.GONE);
                }
            }
        }
        // This converts milliseconds to seconds; for example, 1,700,000,000,000 ms becomes
        // 1,700,000,000.
        if (timeLong != 0) target = timeLong / 1000;
        detailBean = bean;
    }

    @Override
    public void cancelSuccess() {
        showToast("取消成功");
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeTick(CallbackTimeEvent event) {
        if (target == 0 || countDownIsEnd) return;
        long currentTime = (event.getLocalTime() / 1000);
        // Worked example: with target at 10,000 and a tick at local time 9,700,000 ms, time is
        // 10,000 − 9,700 = 300 seconds. If enterTimestamp is 600 and canJoin is false, the screen
        // reloads, notifies the list and returns without touching stateTv. Later ticks show the
        // countdown text until time reaches 0.
        long time = (target - currentTime);
        if (time <= enterTimestamp && !canJoin) {//到入场时间了
            canJoin = true;
            refresh();
            EventBus.getDefault().post(new ReLoadDataEvent(MyMeetingListFragment.class));
            return;
        } else if (time <= 0) { //会议开始了
            refresh();
            EventBus.getDefault().post(new ReLoadDataEvent(MyMeetingListFragment.class));
            countDownIsEnd = true;
        }
        stateTv.setText(Util.formatDate(time));
    }

    @Override
    protected void refresh() {
        // Details are loaded again after 500 ms by posting to titleTv. Pull-to-refresh and both
        // countdown events use this path.
        titleTv.postDelayed(() -> presenter.loadData(), 500);
    }
}
