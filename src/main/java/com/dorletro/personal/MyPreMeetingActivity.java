/*
 * Shows one meeting before it is entered, with its title, start date, and a status line that
 * counts down to the start. initData parses the meeting id from the intent, passes it to the
 * presenter and loads. onNewIntent repeats this for a new intent. meetingDetailResult cancels any
 * running countdown and then chooses the screen state from meetingStatus. The enter button
 * delegates to the presenter. onDestroy cancels the countdown so it does not keep updating views
 * after the activity is gone.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.MyPreMeetingPresenter;
import com.dorletro.personal.view.MyPreMeetingView;
import com.dorletro.utils.StringUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.ParseException;

public class MyPreMeetingActivity extends SyvaNoActivity<MyPreMeetingPresenter> implements MyPreMeetingView {

    /**
     * The extra holds the id as a String that must parse as a long.
     */
    public static final String MEETING_ID = "meeting_id";

    @BindView(R.id.btn_enter_meeting)
    UnicodeButtonView mBtnEnterMeeting;
    @BindView(R.id.tv_meeting_status)
    UnicodeTextView mTvMeetingStatus;
    @BindView(R.id.tv_meeting_date)
    UnicodeTextView mTvMeetingDate;
    @BindView(R.id.tv_whose_meeting)
    UnicodeTextView mTvWhoseMeeting;

    private long mMeetingId;
    /**
     * Only one countdown may run at a time; it is replaced on each detail result and cancelled on
     * destroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void initEvent() {
    }

    @Override
    public MyPreMeetingPresenter initView(Bundle savedInstanceState) {
        return new MyPreMeetingPresenter(this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData read the new meeting id instead of the one the
        // activity was started with.
        setIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        // Long.valueOf throws NumberFormatException if the extra is missing or not numeric.
        mMeetingId = Long.valueOf(getIntent().getStringExtra(MEETING_ID));
        presenter.setMeetingId(mMeetingId);
        presenter.loadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public void meetingDetailResult(MeetingDetailBean.DataBean resultData) {
        // Stops the previous countdown before a new one may start, so two timers never write the
        // status text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTvWhoseMeeting.setText(resultData.getTitle());
        try {
            mTvMeetingDate.setText(StringUtils.date2String(resultData.getBeginTime()));
        } catch (ParseException e) {
            // A date that fails to parse is only logged, and the date field keeps its previous
            // text.
            LogUtils.e(TAG, e.getMessage());
        }

        // 1 means waiting to start, 2 in progress, 3 over, and 4 closes the screen; other values
        // leave the status views unchanged.
        switch (resultData.getMeetingStatus()) {
            case 1:
                onMeeting2Join(resultData);
                break;
            case 2:
                onDuringMeeting();
                break;
            case 3:
                onMeetingOver();
                break;
            case 4:
                finish();
                break;
        }
    }

    private void onDuringMeeting() {
        mBtnEnterMeeting.setEnabled(true);
        mTvMeetingStatus.setTextColor(ResUtil.getColor(this, R.color.red4));
        mTvMeetingStatus.setText(ResUtil.getString(this, R.string.during_meeting));
    }

    private void onMeetingOver() {
        mBtnEnterMeeting.setEnabled(false);
        mTvMeetingStatus.setTextColor(ResUtil.getColor(this, R.color.gr_999));
        mTvMeetingStatus.setText(ResUtil.getString(this, R.string.meeting_expired));
    }


    /**
     * 会议待开始的Ui显示与事件
     *
     * @param resultData 会议详情
     */
    private void onMeeting2Join(MeetingDetailBean.DataBean resultData) {
        // Ui初始化
        mBtnEnterMeeting.setEnabled(false);
        mTvMeetingStatus.setTextColor(ResUtil.getColor(this, R.color.red4));

        // The begin timestamp is multiplied by 1000 and used as the countdown length, so it is
        // taken as seconds remaining; for example, 90 gives a 90000 ms countdown.
        long millisLater = resultData.getBeginTimestamp() * 1000;
        long canEnterBeginMillis = -resultData.getCanEnterTimes().getBeginMinutes() * 60 * 1000;
        resultData.getCanEnterTimes().getEndMinutes();
        // A value of zero or below means the start has already passed, so the in-progress state
        // shows immediately.
        if (millisLater > 0) {
            // The timer ticks once per second and rewrites the status with the remaining time each
            // tick.
            mCountDownTimer = new CountDownTimer(millisLater, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvMeetingStatus.setText(StringUtils.millis2HMS(millisUntilFinished));
                    if (millisUntilFinished < canEnterBeginMillis) {
                        mBtnEnterMeeting.setEnabled(true);
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the screen switches to the in-progress state and
                    // the enter button is enabled.
                    onDuringMeeting();
                }
            }.start();
        } else {
            onDuringMeeting();
        }
    }

    @OnClick(R.id.btn_enter_meeting)
    public void onClick() {
        presenter.enter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpBackNode();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from touching views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_premeeting;
    }
}
