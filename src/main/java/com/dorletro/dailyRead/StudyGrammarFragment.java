/*
 * Shows a grammar lesson page: a 16:9 video area at the top, images stacked below it, and controls
 * to pause, resume, close and move on. initViews sizes the video frame. initData reads the topic
 * passed in the arguments, splits its attachments into one video path and a list of image URLs,
 * starts playback and unlocks the next button after two minutes. All playback goes through the
 * VideoViewManager singleton, which receives this fragment's seek bar and listener and is released
 * in onDestroyView. Pressing next once unlocked asks the presenter to save the answer, and onNext
 * hands over to the hosting StudyAnswerActivity to show the next question.
 */
package com.dorletro.dailyRead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IOnPlayerEventListener;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.StudyGrammarPresenter;
import com.dorletro.dailyRead.view.StudyGrammarView;
import com.dorletro.manager.VideoViewManager;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：语法讲解
 */
public class StudyGrammarFragment extends SyvaNoFragment<StudyGrammarPresenter> implements StudyGrammarView {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.closeTv)
    UnicodeTextView closeTv;
    @BindView(R.id.videoFL)
    FrameLayout videoFL;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.playBtn)
    ImageButton playBtn;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    private String url = "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4";
    private String videoPath = "";
    private boolean isPause = false;
    private TopicInfoBean topicInfoBean;
    /**
     * Only the two-minute timer in initData sets this; until then a tap on nextBtn shows a toast
     * instead of saving.
     */
    private boolean is2MPass = false;

    @Override
    protected StudyGrammarPresenter initViews() {
        //设置宽高比为16:9
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams imgParams = videoFL.getLayoutParams();
        // Integer math keeps the 16:9 ratio. For example, a 1080 px wide screen gives 1080 * 9 /
        // 16 = 607 px, truncated from 607.5.
        int videoHeight = screenWidth * 9 / 16;
        imgParams.width = screenWidth;
        imgParams.height = videoHeight;
        videoFL.setLayoutParams(imgParams);
        return new StudyGrammarPresenter(this);
    }

    @Override
    protected void initData() {
        // The arguments must hold a TopicInfoBean under "bean". A missing bundle or entry ends in
        // a NullPointerException here or at getTopicItemAttachmentList below.
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        presenter.initParams(topicInfoBean);
        // The manager is a shared instance, so it is bound to this activity and seek bar before
        // any play call below.
        VideoViewManager.getInstance().init(getActivity());
        VideoViewManager.getInstance().setSeekBar(seekBar);
        // 2 * 60 * 1000 = 120000 ms. When the delay ends the button turns green and is2MPass
        // becomes true.
        nextBtn.postDelayed(() -> {
            nextBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
            is2MPass = true;
        }, 2 * 60 * 1000);
        List<TopicInfoBean.TopicItemAttachmentListBean> topicItemAttachmentList = topicInfoBean.getTopicItemAttachmentList();
        List<String> urlList = new ArrayList<>();
        if (topicItemAttachmentList != null) {
            // Extensions are matched exactly and case-sensitively, and anything other than .mp4 or
            // .jpg is ignored. With several .mp4 attachments the last one wins.
            for (TopicInfoBean.TopicItemAttachmentListBean attachment : topicItemAttachmentList) {
                if (".mp4".equals(attachment.getFileExt())) {
                    videoPath = attachment.getFileUrl();
                } else if (".jpg".equals(attachment.getFileExt())) {
                    urlList.add(attachment.getFileUrl());
                }
            }
        }
        // Posted to the frame's queue so playback starts after the current setup pass. With no
        // video path the frame is hidden instead, leaving the images at the top.
        videoFL.post(() -> {
            if (!TextUtils.isEmpty(videoPath)) {
                VideoViewManager.getInstance().play(videoPath, videoFL);
            } else {
                videoFL.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(videoFL, View.GONE);
            }
        });
        // Each image fills the width and, through adjustViewBounds with wrap_content height, keeps
        // its aspect ratio. Images are appended in attachment order.
        for (String url : urlList) {
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            new ImageLoadBuilder(getActivity())
                    .load(url)
                    .into(view)
                    .build();
            contentLayout.addView(view);
        }
    }

    /**
     * Hooks mOnPlayerEventListener into the shared manager so render, error and completion events
     * update the loading views and the play button.
     */
    @Override
    protected void initEvents() {
        //初始化播放监听器
        VideoViewManager.getInstance().setOnPlayerEventListener(mOnPlayerEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        changeStatusBarWhiteText(getResources().getColor(R.color.gr_333), 0);
    }

    @OnClick({R.id.controlLayout, R.id.closeTv, R.id.playBtn, R.id.nextBtn})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.controlLayout:
                // Tapping the control area only pauses, and shows playBtn as the way to resume.
                if (VideoViewManager.getInstance().isPlaying()) {
                    VideoViewManager.getInstance().pause();
                    playBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.closeTv:
                quit();
                break;
            case R.id.playBtn:
                // A paused player resumes at its position. In any other state the video is started
                // again from videoPath.
                if (VideoViewManager.getInstance().isPause()) {
                    VideoViewManager.getInstance().resumePlayback();
                } else {
                    VideoViewManager.getInstance().play(videoPath);
                }
                playBtn.setVisibility(View.GONE);
                break;
            case R.id.nextBtn:
                // Before the two-minute timer fires, the click only shows a toast.
                if (!is2MPass) {
                    ToastUtils.getInstance().showInCenter("请耐心学习两分钟后\n可继续做题哦～");
                } else {
                    presenter.saveAnswer();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放
        if (VideoViewManager.getInstance().isPlaying()) {
            VideoViewManager.getInstance().pause();
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    private void quit() {
        // Does nothing when the fragment is detached or is hosted by a different activity.
        if (getActivity() != null && getActivity() instanceof StudyAnswerActivity) {
            ((StudyAnswerActivity) getActivity()).quit();
        }
    }

    private void switchTopic() {
        if (getActivity() != null && getActivity() instanceof StudyAnswerActivity) {
            ((StudyAnswerActivity) getActivity()).nextQuestion();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_grammar_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is a singleton that outlives this fragment, so its player is released
        // together with the view.
        VideoViewManager.getInstance().release();
    }

    @Override
    public void onNext() {
        switchTopic();
    }

    /**
     * 播放器状态监听器
     */
    private IOnPlayerEventListener mOnPlayerEventListener = new IOnPlayerEventListener() {
        @Override
        public void onStartRender() {
            //播放状态
            mPbLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPbLoading, View.GONE);
            mTvLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvLoading, View.GONE);
        }

        @Override
        public void onError(Object o) {
            //视频加载失败
            showToast("视频播放失败！");
            // The play button lets the user try again after the failure toast.
            playBtn.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPbLoading, View.GONE);
            mTvLoading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvLoading, View.GONE);
        }

        @Override
        public void onComplete(Object o) {
            // After completion the next playBtn tap restarts the video unless the manager still
            // reports itself paused.
            playBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayStart() {

        }
    };
}
