/*
 * Runs one read-aloud question: it shows a sentence, records the user reading it, shows the scores
 * that come back, and lets the user replay the take or move on once the take passes. The fragment
 * only switches views and forwards clicks to FollowReadPresenter and the shared AudioHandleUtils
 * player. The presenter reports back through the FollowReadView callbacks onScoreGet and go2Next.
 * onRecording is the one place that swaps between the recording layout and the result layout. The
 * question index, total count and pass mark come from the fragment arguments in initData, which
 * must run before any click is handled.
 */
package com.dorletro.dailyRead;

import android.Manifest;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.FollowReadPresenter;
import com.dorletro.dailyRead.view.FollowReadView;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class FollowReadFragment extends SyvaNoFragment<FollowReadPresenter> implements FollowReadView, AudioHandleUtils.OnPlayListenter {
    /**
     * Pass mark for a score; it stays 60 unless the "minPassScore" argument replaces it in
     * initData.
     */
    private double PASSING_SCORE = 60;
    @BindView(R.id.countdownView)  TopicCountdownView countdownView;
    @BindView(R.id.progressBar)  ProgressBar progressBar;
    @BindView(R.id.iv_wave)  ImageView recordingIv;
    @BindView(R.id.tv_close_record)  UnicodeTextView recordTipsTv;
    @BindView(R.id.contentTv)  UnicodeTextView contentTv;
    @BindView(R.id.nextBtn)  UnicodeButtonView nextBtn;
    @BindView(R.id.grp_result)  Group resultGroup;
    @BindView(R.id.tv_accuracy_num)  UnicodeTextView accuracyTv;
    @BindView(R.id.tv_fluency_num)  UnicodeTextView fluencyTv;
    @BindView(R.id.tv_integrity_num)  UnicodeTextView integrityTv;
    @BindView(R.id.tv_score)  UnicodeTextView scoreTv;
    @BindView(R.id.recordLayout) ViewGroup recordLayout;
    @BindView(R.id.playSoundLayout) ViewGroup playSoundLayout;
    @BindView(R.id.audioIv) ImageView audioIv;
    @BindView(R.id.playIv) ImageView playIv;
    @BindView(R.id.play_marquee) ImageView play_marquee;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.tv_reRecord)
    UnicodeTextView tv_reRecord;

    private TopicInfoBean topicInfoBean;
    /**
     * questionIndex is zero-based and num is the question count, both taken from the arguments.
     */
    private int questionIndex, num;
    /**
     * Request codes handed to PermissionsUtil along with each permission.
     */
    private static final int AUDIO_CODE = 33;
    private static final int STORAGE_CODE = 34;
    @Override
    protected FollowReadPresenter initViews() {
        // Shows the progress bar and hides the countdown, and reports each change to VdsAgent so
        // its tracking sees the same visibility.
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countdownView, View.GONE);
        // The label starts as "read the sentence aloud" and becomes "re-record" after the first
        // score arrives (see onRecording).
        tv_reRecord.setText("朗读句子");
        return new FollowReadPresenter(this);
    }

    @Override
    protected void initData() {
        // Expects the "bean" argument to hold a TopicInfoBean, because its title is read two lines
        // later with no null check.
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        questionIndex = getArguments().getInt("index");
        num = getArguments().getInt("num");
        // When the caller sets no "minPassScore", the current value (60) is kept.
        PASSING_SCORE = getArguments().getDouble("minPassScore", PASSING_SCORE);
        int topicId = getArguments().getInt("topicId");
        // The presenter gets the same pass mark the fragment uses to colour the result.
        presenter.initParams(topicId, topicInfoBean,PASSING_SCORE);

        contentTv.setText(topicInfoBean.getTitle()+"");

        // On the last question the button reads "complete" instead of "next", for example index 4
        // when num is 5.
        if(questionIndex == num-1)nextBtn.setText(R.string.complete);
        progressBar.setMax(num);
        // Progress is one-based, so index 2 of 5 shows 3 of 5.
        progressBar.setProgress(questionIndex+1);

        // The wave image is loaded without cache; the green marquee image is loaded from a
        // Drawable object, not a resource id.
        new ImageLoadBuilder(getContext()).load(R.drawable.wave).needCache(false).into(recordingIv).build();
        new ImageLoadBuilder(getContext()).load(getResources().getDrawable(R.drawable.marquee_green)).into(play_marquee).build();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onError(String msg) {

    }

    @OnClick({R.id.closeTv,R.id.iv_wave,R.id.nextBtn,R.id.playSoundLayout,R.id.cl_btn_mic,R.id.cl_btn_play})
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.closeTv:
                quitTest();
                break;
            case R.id.iv_wave:
                stopRecord();
                break;
            case R.id.nextBtn:
                // Stops any playback before the presenter uploads the cached recording at
                // mUploadCacheFileUrl.
                AudioHandleUtils.getInstance().release();
                presenter.uploadAudioFile(presenter.mUploadCacheFileUrl);
                break;
            case R.id.playSoundLayout:
                // Puts the cached-take controls back to idle, then lets the presenter play audio
                // through audioIv.
                playIv.setVisibility(View.VISIBLE);
                play_marquee.setVisibility(View.INVISIBLE);
                presenter.playSound(audioIv);
                break;
            case R.id.cl_btn_mic: //录音和播放
                startRecord();
                break;
            case R.id.cl_btn_play:
                play();
                break;
        }
    }

    private void play() {
        // A visible playIv means nothing is playing, so the click starts the cached take and shows
        // the marquee; any other state stops the player, which makes the button a toggle.
        if(playIv.getVisibility() == View.VISIBLE){
            playIv.setVisibility(View.INVISIBLE);
            play_marquee.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.drawable.ttn_gray_audio_icon);
            presenter.playCacheAudio(this);
        }else {
            playIv.setVisibility(View.VISIBLE);
            play_marquee.setVisibility(View.INVISIBLE);
            AudioHandleUtils.getInstance().stopPlay();
        }
    }

    private void stopRecord() {
        presenter.stopRecording();
    }

    private void startRecord() {
        // With no permission, the click only asks for it, and the user has to tap again once it is
        // granted.
        if(!permissionsIsOpen()){
            requestPermissions();
            return;
        }
        // Stops playback and resets the play controls first, so a replay cannot run while
        // recording.
        AudioHandleUtils.getInstance().stopPlay();
        playIv.setVisibility(View.VISIBLE);
        play_marquee.setVisibility(View.INVISIBLE);
        // Switches to the recording layout before recording starts; onScoreGet switches it back.
        onRecording(true);
        presenter.startRecoding(topicInfoBean.getTitle(), 1);
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks for the microphone and storage together, each with its own request code.
        PermissionsUtil.getInstance()
                .addPermission(Manifest.permission.RECORD_AUDIO, AUDIO_CODE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE)
                .open(mActivity);
    }

    /**
     * 判断权限是否开启
     */
    private boolean permissionsIsOpen() {
        // A detached fragment has no activity, so it counts as not granted.
        if (mActivity == null) {
            return false;
        }
        boolean result = PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, mActivity)
                && PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        return result;
    }

    /**
     * With true, hides the record, replay and result controls and shows only the wave and its tip.
     * With false, does the reverse and relabels the button "re-record". The audio icon goes grey
     * only when recording starts.
     */
    private void onRecording(boolean isRecording){
        if(isRecording){
            recordLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recordLayout, View.GONE);
            recordingIv.setVisibility(View.VISIBLE);
            recordTipsTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recordTipsTv, View.VISIBLE);
            resultGroup.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(resultGroup, View.INVISIBLE);
            nextBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(nextBtn, View.INVISIBLE);
            playSoundLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(playSoundLayout, View.GONE);
            audioIv.setImageResource(R.drawable.ttn_gray_audio_icon);
        }else {
            recordLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recordLayout, View.VISIBLE);
            recordingIv.setVisibility(View.GONE);
            recordTipsTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recordTipsTv, View.GONE);
            resultGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(resultGroup, View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nextBtn, View.VISIBLE);
            playSoundLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(playSoundLayout, View.VISIBLE);
            tv_reRecord.setText("重新录音");
        }
        // Forces a layout pass so the constraint Group's visibility is applied to the views it
        // references.
        resultGroup.requestLayout();
    }

    @Override
    public void go2Next(int score, int fluency, int accuracy, int integrity) {
        switchTopic();
    }

    @Override
    public void onScoreGet(int score, int fluency, int accuracy, int integrity) {
        onRecording(false);
        scoreTv.setText(String.valueOf(score));
        accuracyTv.setText(String.valueOf(accuracy));
        fluencyTv.setText(String.valueOf(fluency));
        integrityTv.setText(String.valueOf(integrity));

        contentTv.setTextColor(ResUtil.getColor(getContext(),score>=PASSING_SCORE?R.color.themeColor:R.color.orange_wrong_bg));
        tipsTv.setTextColor(ResUtil.getColor(getContext(),score>=PASSING_SCORE?R.color.gr_333:R.color.orange_wrong_bg));
        tipsTv.setText(score >= PASSING_SCORE?"请读出下面的句子":"请重读下面的句子以解锁下一题");
        nextBtn.setEnabled(score>=PASSING_SCORE);
        nextBtn.setBackgroundResource(score>=PASSING_SCORE?R.drawable.btn_green_bg_normal:R.drawable.btn_light_green_bg_enable);
    }

    @Override
    public void onCompletion(String recordName) {
        playIv.setVisibility(View.VISIBLE);
        play_marquee.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_read_layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player on pause and resets the play controls, so the page shows the
        // idle state when the user returns.
        AudioHandleUtils.getInstance().release();
        playIv.setVisibility(View.VISIBLE);
        play_marquee.setVisibility(View.INVISIBLE);
        audioIv.setImageResource(R.drawable.ttn_gray_audio_icon);
    }

    /**
     * 退出测试
     */
    private void quitTest(){
        // Only the two known host activity types can quit; with any other host, or none, the click
        // does nothing.
        if(getActivity() == null)return;
        if(getActivity() instanceof ComprehensiveTestActivity){
            ((ComprehensiveTestActivity) getActivity()).quit();
        }else if(getActivity() instanceof StudyAnswerActivity){
            ((StudyAnswerActivity) getActivity()).quit();
        }
    }

    /**
     * 切换题目
     */
    private void switchTopic(){
        // Moves on through the same two host types as quitTest, and does nothing for any other
        // host.
        if(getActivity() == null)return;
        if(getActivity() instanceof ComprehensiveTestActivity){
            ((ComprehensiveTestActivity) getActivity()).nextQuestion();
        }else if(getActivity() instanceof StudyAnswerActivity){
            ((StudyAnswerActivity) getActivity()).nextQuestion();
        }
    }
}
