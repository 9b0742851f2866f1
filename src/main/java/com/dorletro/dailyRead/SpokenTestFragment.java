/*
 * Shows one spoken-practice topic, passed in the "bean" argument, with a countdown, and turns taps
 * into recording calls on SpokenTestPresenter. initData fills the title and translation and starts
 * the countdown. Tapping the mic starts recording and shows the wave image; tapping the wave, or
 * the countdown reaching its end, stops recording and reports how long it ran. The countdown
 * pauses and resumes with the fragment's lifecycle, and the close tap and go2Next hand control
 * back to SpokenTestActivity.
 */
package com.dorletro.dailyRead;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.SpokenTestPresenter;
import com.dorletro.dailyRead.view.SpokenTestView;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

public class SpokenTestFragment extends SyvaNoFragment<SpokenTestPresenter> implements SpokenTestView, TopicCountdownView.IOnCountdownEndListener {
    @BindView(R.id.iv_wave)
    ImageView mWaveBtn;
    @BindView(R.id.cl_btn_mic)
    ConstraintLayout mMicBtn;
    @BindView(R.id.tv_close_record)
    UnicodeTextView mTvWaveHint;
    @BindView(R.id.tv_pronounce)
    UnicodeTextView mTvPronounceHint;
    @BindView(R.id.tv_ques)
    UnicodeTextView mTvTitle;
    @BindView(R.id.tv_translation)
    UnicodeTextView mTvTranslation;
    @BindView(R.id.countdownView)
    TopicCountdownView mClockCountDown;

    private TopicInfoBean mTopicInfoBean;
    private Timer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spoken_test;
    }

    @Override
    protected SpokenTestPresenter initViews() {
        return new SpokenTestPresenter(this);
    }

    @Override
    protected void initData() {
        // Requires arguments holding a TopicInfoBean under "bean"; if no arguments were set,
        // getArguments() returns null and this line throws.
        mTopicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        mTvTitle.setText(mTopicInfoBean.getTitle());
        // Removes the title text from the description, e.g. description "apple 苹果" with title
        // "apple" becomes " 苹果".
        mTvTranslation.setText(mTopicInfoBean.getDescription().replace(mTopicInfoBean.getTitle(), ""));
        mClockCountDown.start(mTopicInfoBean.getSeconds());
        // Once this listener is set, the countdown's end arrives in onEnd, which runs the same
        // stopRecord as a tap on the wave.
        mClockCountDown.setOnCountdownEndListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.cl_btn_mic, R.id.iv_wave, R.id.closeTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.cl_btn_mic:
                startRecord();
                break;
            case R.id.iv_wave:
                stopRecord();
                break;
            case R.id.closeTv:
                ((SpokenTestActivity) getmActivity()).onQuit();
                break;
        }
    }

    private void stopRecord() {
        // Elapsed time is the topic's seconds minus the countdown's getFreeTime, e.g. 60 − 45 =
        // 15, sent along with the topic id and item id.
        int time = mTopicInfoBean.getSeconds() - mClockCountDown.getFreeTime();
        presenter.stopRecoding(time, mTopicInfoBean.getTopicId(), mTopicInfoBean.getId());
        mClockCountDown.release();
    }

    private void startRecord() {
        new ImageLoadBuilder(getContext()).load(R.drawable.wave).needCache(false).into(mWaveBtn).build();
        mTvPronounceHint.setText(ResUtil.getString(getContext(), R.string.daily_read_spoken_again));
        mTvWaveHint.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvWaveHint, View.VISIBLE);
        mWaveBtn.setVisibility(View.VISIBLE);
        // The first call only creates the Timer. Later calls hide the wave and schedule a task
        // that shows it again 200 ms later, posted to the UI thread because Timer runs its tasks
        // on its own background thread.
        if (mTimer == null) {
            mTimer = new Timer();
            mWaveBtn.setVisibility(View.VISIBLE);
        } else {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getmActivity().runOnUiThread(() -> mWaveBtn.setVisibility(View.VISIBLE));
                }
            }, 200);
            mWaveBtn.setVisibility(View.INVISIBLE);
        }

        presenter.startRecoding(mTopicInfoBean.getTitle(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        mClockCountDown.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mClockCountDown.pause();
    }

    @Override
    public void go2Next() {
        // getActivity() is null once the fragment is detached, and the step to the next test is
        // then skipped.
        SpokenTestActivity activity = (SpokenTestActivity) getActivity();
        if (activity != null) {
            activity.go2Test();
        }
    }

    @Override
    public void onEnd() {
        stopRecord();
    }
}
