/*
 * Plays a recorded video from the "recordUrl" extra inside fl_video. A BaseVideoView is created
 * only when the address is non-empty. Every lifecycle method therefore checks mVideoView for null,
 * and an empty address leaves only the back button working after a toast. Playback pauses in
 * onPause, resumes in onResume and stops in onDestroy.
 */
package com.dorletro.platformSaas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ToastUtils;

/**
 * 回放：播放 intent 中 "recordUrl" 给出的录制地址（开发入口）
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fl_video;
    private UnicodeTextView tv_back;
    /**
     * Stays null when no address is given; every use of it checks for null first.
     */
    private BaseVideoView mVideoView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_record_saas;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        tv_back = (UnicodeTextView) findViewById(R.id.tv_back);
        return null;
    }

    @Override
    public void initData() {
        String url = getIntent() == null ? null : getIntent().getStringExtra("recordUrl");
        // The launcher passes whatever was typed, so an empty address only shows a hint.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.getInstance().showInCenter(getString(R.string.params_empty));
            return;
        }
        // The player is created in code rather than in the layout, so nothing is built when the
        // address is missing.
        mVideoView = new BaseVideoView(this);
        // Fills the container in both directions.
        fl_video.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setDataSource(new DataSource(url));
        mVideoView.start();
    }

    @Override
    public void initEvent() {
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is skipped when the video is not playing, for example before it has started or
        // after an error.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Playback is stopped before super.onDestroy so the player does not outlive the
            // activity.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
