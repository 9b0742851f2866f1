/*
 * Shows one listen-and-repeat question. It plays the question's first media attachment, records
 * the user reading the title aloud, shows the scores, and moves on. initData reads the topic, its
 * index, the topic count and a pass score from the arguments. The presenter handles recording,
 * playback of the recording and upload, and reports back through onScoreGet, onAudioPlayComplete
 * and go2Next. onRecording switches the layout between the recording state and the result state,
 * and the video is paused whenever recording or playback starts or the fragment pauses or
 * detaches.
 */
package com.dorletro.dailyRead;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.ListenAndRepeatPresenter;
import com.dorletro.dailyRead.view.ListenAndRepeatView;
import com.dorletro.home.cover.ControllerCover;
import com.dorletro.home.cover.LoadingCover;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class ListenAndRepeatFragment extends SyvaNoFragment<ListenAndRepeatPresenter> implements OnPlayerEventListener, OnReceiverEventListener, ListenAndRepeatView {
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.videoView)
    BaseVideoView mVideoView;
    @BindView(R.id.tv_question)
    UnicodeTextView mTvQuestion;
    @BindView(R.id.tv_score)
    UnicodeTextView mTvScore;
    @BindView(R.id.tv_accuracy_num)
    UnicodeTextView mAccuracyNum;
    @BindView(R.id.tv_fluency_num)
    UnicodeTextView mFluencyNum;
    @BindView(R.id.tv_integrity_num)
    UnicodeTextView mIntegrityNum;
    @BindView(R.id.cl_btn_mic)
    ConstraintLayout mBtnMic;
    @BindView(R.id.playIv)
    ImageView mIvPlay;
    @BindView(R.id.play_marquee)
    ImageView mIvMarquee;
    @BindView(R.id.tv_reRecord)
    UnicodeTextView mTvStartRecord;
    @BindView(R.id.tv_stop_record)
    UnicodeTextView mTvStopRecord;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.grp_result)
    Group mGrpResult;
    @BindView(R.id.iv_wave)
    ImageView mWaveBtn;
    @BindView(R.id.countdownView)
    TopicCountdownView mClockCountDown;
    @BindView(R.id.cl_btn_play)
    ConstraintLayout mBtnPlay;

    private TopicInfoBean mTopicInfo;
    /**
     * Zero-based position of this question and the total question count; both are used only for
     * the progress bar.
     */
    private int mCurrentIndex, mMaxTopics;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listenandrepeat;
    }

    @Override
    protected ListenAndRepeatPresenter initViews() {
        // The result figures stay hidden until the first score arrives.
        mGrpResult.setVisibility(View.INVISIBLE);
        mTvStartRecord.setText(ResUtil.getString(getContext(), R.string.daily_read_read));
        // Animated marquee shown while the recording plays back.
        new ImageLoadBuilder(getContext()).load(R.drawable.marquee_green).needCache(false).into(mIvMarquee).build();
        return new ListenAndRepeatPresenter(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        mTopicInfo = (TopicInfoBean) getArguments().getSerializable("bean");
        mCurrentIndex = getArguments().getInt("index");
        mMaxTopics = getArguments().getInt("num");
        // 60.0 is used when the arguments carry no pass score.
        double minPassScore = getArguments().getDouble("minPassScore", 60.0);
        //设置评分规则
        presenter.setPassScore(minPassScore);
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setOnReceiverEventListener(this);

        List<TopicInfoBean.TopicItemAttachmentListBean> resList = mTopicInfo.getTopicItemAttachmentList();
        // Only the first attachment is played. A null or empty list plays nothing.
        if (resList != null && !resList.isEmpty()) {
            TopicInfoBean.TopicItemAttachmentListBean item = resList.get(0);
            // The loading and controller covers send their play requests back through
            // onReceiverEvent.
            ReceiverGroup receiverGroup = new ReceiverGroup();
            receiverGroup.addReceiver(SpellFragment.KEY_LOADING_COVER, new LoadingCover(getContext()));
            receiverGroup.addReceiver(SpellFragment.KEY_CONTROLLER_COVER, new ControllerCover(getContext()));
            mVideoView.setReceiverGroup(receiverGroup);
            mVideoView.setDataSource(new DataSource(item.getFileUrl()));
            mVideoView.start();
        }
        mTvQuestion.setText(mTopicInfo.getTitle());

        mProgress.setVisibility(View.VISIBLE);
        mProgress.setMax(mMaxTopics);
        // Progress is one-based: index 0 of 5 topics shows 1 of 5.
        mProgress.setProgress(mCurrentIndex + 1);

        mClockCountDown.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Hands the presenter the topic id and this item's id when recording ends.
     */
    private void stopRecord() {
        presenter.stopRecoding(mTopicInfo.getTopicId(), mTopicInfo.getId());
    }

    /**
     * Starts the wave animation and switches to the recording layout first. It then stops
     * recording playback and pauses the video, so neither plays during recording, and finally
     * records against the question title.
     */
    private void startRecord() {
        new ImageLoadBuilder(getContext()).load(R.drawable.wave).needCache(false).into(mWaveBtn).build();
        onRecording(true);
        presenter.stopPlayAudio();
        mVideoView.pause();
        presenter.startRecoding(mTopicInfo.getTitle(), 1);
    }

    /**
     * true shows only the wave (tapping it stops recording) and the stop label. false restores the
     * mic, the results and the next button, and relabels the start text as rerecord.
     */
    private void onRecording(boolean recording) {
        if (recording) {
            mWaveBtn.setVisibility(View.VISIBLE);
            mTvStartRecord.setVisibility(View.INVISIBLE);
            mTvStopRecord.setVisibility(View.VISIBLE);
            mBtnMic.setVisibility(View.INVISIBLE);
            mGrpResult.setVisibility(View.INVISIBLE);
            mBtnNext.setVisibility(View.INVISIBLE);
        } else {
            mWaveBtn.setVisibility(View.INVISIBLE);
            mTvStartRecord.setVisibility(View.VISIBLE);
            mTvStopRecord.setVisibility(View.INVISIBLE);
            mBtnMic.setVisibility(View.VISIBLE);
            mGrpResult.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mTvStartRecord.setText(ResUtil.getString(getContext(), R.string.daily_read_rerecord));
        }
        mGrpResult.requestLayout();
    }

    @OnClick({R.id.iv_wave, R.id.btn_next, R.id.cl_btn_mic, R.id.cl_btn_play, R.id.closeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next pauses the video and uploads the cached recording; advancing is left to the
                // go2Next callback.
                releaseSrc();
                presenter.uploadAudioFile(presenter.mUploadCacheFileUrl);
                break;
            case R.id.iv_wave:
                stopRecord();
                break;
            case R.id.cl_btn_mic:
                startRecord();
                // Resets the play icon, since startRecord has just stopped any playback of the
                // recording.
                onAudioPlayComplete();
                break;
            case R.id.cl_btn_play:
                playRecord();
                break;
            // Close pauses the video and asks the host StudyAnswerActivity to quit.
            case R.id.closeTv:
                releaseSrc();
                ((StudyAnswerActivity) getmActivity()).quit();
                break;
        }
    }

    private void playRecord() {
        // Toggles playback of the cached recording and swaps the play icon and the marquee. The
        // video is paused in both cases.
        if (presenter.isPlayingRecord()) {
            mIvPlay.setVisibility(View.VISIBLE);
            mIvMarquee.setVisibility(View.INVISIBLE);
            presenter.stopPlayAudio();
        } else {
            mIvPlay.setVisibility(View.INVISIBLE);
            mIvMarquee.setVisibility(View.VISIBLE);
            presenter.playCacheAudio();
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onAudioPlayComplete() {
        mIvPlay.setVisibility(View.VISIBLE);
        mIvMarquee.setVisibility(View.INVISIBLE);
    }

    public void releaseSrc() {
        mVideoView.pause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseSrc();
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // While recording, every cover request is dropped and the video is left as it is.
        if (presenter.isRecording()) {
            return;
        }
        switch (eventCode) {
            // The three cases are replay from 0, pause, and resume.
            case OnReceiverEventListener.EVENT_CODE_REQUEST_REPLAY:
                mVideoView.rePlay(0);
                break;
            case OnReceiverEventListener.EVENT_CODE_REQUEST_PAUSE:
                mVideoView.pause();
                break;
            case OnReceiverEventListener.EVENT_CODE_REQUEST_RESUME:
                mVideoView.resume();
                break;
            default:
                break;
        }

        // Any cover event that gets past the recording check also stops playback of the recording
        // and resets its icon.
        if (presenter.isPlayingRecord()) {
            mIvPlay.setVisibility(View.VISIBLE);
            mIvMarquee.setVisibility(View.INVISIBLE);
            presenter.stopPlayAudio();
        }
    }

    @Override
    public void go2Next(int questionId, int answerId, int score, int duration) {
        // Advances only when the host is StudyAnswerActivity; under any other host the call does
        // nothing.
        if (getActivity() != null && getActivity() instanceof StudyAnswerActivity) {
            ((StudyAnswerActivity) getActivity()).nextQuestion();
        }
    }

    @Override
    public void onScoreGet(int scoreTotal, int scoreFluency, int scoreAccuracy, int scoreIntegrity) {
        // Scores may arrive off the main thread, so the views are updated on the UI thread.
        // Nothing is shown once the fragment no longer has an activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Leaving the recording state also reveals the result group that holds these numbers.
            onRecording(false);
            mTvScore.setText(String.valueOf(scoreTotal));
            mAccuracyNum.setText(String.valueOf(scoreAccuracy));
            mFluencyNum.setText(String.valueOf(scoreFluency));
            mIntegrityNum.setText(String.valueOf(scoreIntegrity));
        });
    }

}
