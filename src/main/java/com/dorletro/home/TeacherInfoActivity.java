/*
 * Shows a teacher detail screen with an intro video that starts on its own, a wrapping list of
 * tags, an intro text, a home-page button and a share action. initView sets up the title,
 * configures the player library and attaches loading and controller covers, then creates the
 * presenter; initData reads the teacher id, fills the tags and text and starts playback. Lifecycle
 * methods pause playback on stop, start it again on resume and stop it on destroy. Player events
 * loop the video on completion and cover requests pause or resume it, while the view and share
 * callbacks here do nothing.
 */
package com.dorletro.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.adapter.TagsTeacherAdapter;
import com.dorletro.home.cover.ControllerCover;
import com.dorletro.home.cover.LoadingCover;
import com.dorletro.home.presenter.TeacherInfoPresenter;
import com.dorletro.home.view.TeacherInfoView;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.homepage.HomePageActivity;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends SyvaNoActivity<TeacherInfoPresenter> implements TeacherInfoView, WeChatShareManager.IOnShareListener, OnPlayerEventListener, OnReceiverEventListener {

    private FlexboxLayoutManager mFlexboxLayoutManager;
    private TagsTeacherAdapter mImpressionAdapter;
    @BindView(R.id.iv_preview)
    ImageView mPreView;

    @BindView(R.id.videoView)
    BaseVideoView mVideoView;

    @BindView(R.id.tag_recycler)
    RecyclerView mTagRecycler;
    @BindView(R.id.tv_introduction_content)
    UnicodeTextView mIntroduction;

    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;

    /**
     * Holds -1 when the intent has no "userId"; the home-page and share actions return early in
     * that case.
     */
    private int mUserId;

    private int mPlayPosition = 0;
    private boolean isPlaying = false;

    private String mIntroducition_test = "Hello! My name is Teacher Anna of  exampleschool I have been teaching for 2 years now. I " +
            "was able to teach English to various nationalities from Asia such as Japanese, Korean, Vietnamese,  Chinese, " +
            "Arabs, Mongolians and even Russians. With this, I am widely exposed to different personalities and was able" +
            " to help them with their aspirations to learn the universal language. So, make the choice and join me now  See you in class!";

    private String mVideoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    private String mVideoUrl2 = "https://media.w3.org/2010/05/sintel/trailer.mp4";

    private String mVideoUrl3 = "/sdcard/Movies/economics.mp4";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_teacher_info;
    }

    @Override
    public TeacherInfoPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.teacher_detail);
        titleTv.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        entranceTv.setText(R.string.shared_icon);
        initPlayer();
        return new TeacherInfoPresenter(this);
    }

    /**
     * Keys under which the two covers are stored in the receiver group.
     */
    String KEY_LOADING_COVER = "loading_cover";
    String KEY_CONTROLLER_COVER = "controller_cover";

    private void initPlayer() {
        // Turns on the library's default network event producer and initialises the library with
        // this context before any video view is used.
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(this);

        // Enables play records and keeps at most 100 of them.
        PlayerConfig.playRecord(true);

        PlayRecordManager.setRecordConfig(
                new PlayRecordManager.RecordConfig.Builder()
                        .setMaxRecordCount(100)
                        .build());


        // This activity takes both player events and receiver events; they are handled in
        // onPlayerEvent and onReceiverEvent.
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setOnReceiverEventListener(this);

        // Both covers sit in one group on the video view; pause and resume requests from them
        // reach onReceiverEvent.
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver(KEY_LOADING_COVER, new LoadingCover(this));
        receiverGroup.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(this));
        mVideoView.setReceiverGroup(receiverGroup);
    }

    @Override
    public void initData() {
        // Defaults to -1 when the extra is absent.
        mUserId = getIntent().getIntExtra("userId", -1);

        ArrayList<String> impressions = new ArrayList<>();
        // Builds eight tags, each label ending in its index 0 to 7.
        for (int i = 0; i < 8; i++) {
            impressions.add("#英式发音" + i);
        }
        mImpressionAdapter = new TagsTeacherAdapter(this, impressions);
        // A row flex layout that wraps lets tags of different widths flow onto new lines, starting
        // at the left edge.
        mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mTagRecycler.setLayoutManager(mFlexboxLayoutManager);
        // Nested scrolling is turned off so the tag list scrolls together with its parent instead
        // of on its own.
        mTagRecycler.setNestedScrollingEnabled(false);
        mTagRecycler.setAdapter(mImpressionAdapter);

        mIntroduction.setText(mIntroducition_test);
        // Sets the source and starts playback at once, so the video plays as soon as the screen
        // opens.
        mVideoView.setDataSource(new DataSource(mVideoUrl2));
        mVideoView.start();
    }

    private void showPreview() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mVideoUrl2);
        Bitmap mainImage = media.getFrameAtTime();
        mPreView.setVisibility(View.VISIBLE);
        mPreView.setImageBitmap(mainImage);
        // release() declares IOException from API 29 on
        try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
    }


    @Override
    public void initEvent() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the screen is no longer visible; onResume starts playback again.
        if (mVideoView != null) {
            mVideoView.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class tears the activity down.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isEnabled is the view's enabled state, not a playing flag, so start is called on every
        // resume while the view is enabled, including the first one after initData.
        if (mVideoView.isEnabled())
            mVideoView.start();
    }

    @OnClick({R.id.btn_homepage, R.id.entranceTv})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_homepage:
                // The home page needs a valid teacher id, so nothing opens while it is -1.
                if (mUserId == -1) return;
                Intent intent = new Intent(TeacherInfoActivity.this, HomePageActivity.class);
                intent.putExtra("user_id", mUserId);
                startActivity(intent);
                break;
            case R.id.entranceTv:
                showShareSelectWind();
                break;
        }
    }

    private void showShareSelectWind() {
        // Sharing also waits for a valid id, though the presenter call itself does not take it.
        if (mUserId == -1) return;
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.create_image))
                .show(rootLayout, this)
                .setOnSelectTypeListener(shareType -> {
                    // A friend share passes true and a circle share passes false to
                    // createImageAndShare; any other type is ignored.
                    switch (shareType) {
                        case friend:
                            presenter.createImageAndShare(this, true);
                            break;
                        case circle:
                            presenter.createImageAndShare(this, false);
                            break;
                    }
                });
    }

    @Override
    public void shareCallback(int errCode) {

    }

    /**
     * Like the other TeacherInfoView callbacks here, this one does nothing on this screen.
     */
    @Override
    public void refreshCountDown(long selectDateTime) {

    }

    @Override
    public void checkBookPublicStatusResult(BookPublicStatusBean.DataBean dataBean) {

    }


    @Override
    public void onOverMaxNum(boolean isOverMax, int maxLimit) { //公开课名额有限

    }

    @Override
    public void onReceivePublicResult(ShowReceivePublicBean.DataBean dataBean) {

    }

    @Override
    public void cancelResult(boolean isCancel) {

    }

    @Override
    public void countDownCallback() {

    }

    @Override
    public void bookSuccess() {

    }

    @Override
    public void courseDetail(ArrangeCourseInfoBean arrangeCourseInfoBean) {

    }

    @Override
    public void onAddPublicPeriodResult(boolean result, String msg) {

    }

    @Override
    public void updateIntegralResult(boolean isSuccess) {

    }

    @Override
    public void bookFailure() {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // playback completed: start again from the beginning
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            // rePlay(0) starts again from position 0, so the video keeps looping.
            mVideoView.rePlay(0);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // Only pause and resume requests are acted on; any other receiver event is ignored.
        if (eventCode == OnReceiverEventListener.EVENT_CODE_REQUEST_PAUSE) {
            mVideoView.pause();
        } else if (eventCode == OnReceiverEventListener.EVENT_CODE_REQUEST_RESUME) {
            mVideoView.resume();
        }
    }
}
