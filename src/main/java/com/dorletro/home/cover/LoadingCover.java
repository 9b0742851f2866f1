/*
 * A cover for the playerbase player that draws a centered spinner and switches its visibility on
 * player status events and error events.
 */
package com.dorletro.home.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Spinner over the player while a video is being prepared. It shows from the moment a source is
 * set (status 1) until the video plays, pauses, stops, ends or fails.
 */
public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // The frame fills the cover, so the spinner is centered over the video.
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // The new status is in "int_data".
        if (event == OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE && bundle != null) {
            // Statuses not listed here leave the visibility unchanged.
            switch (bundle.getInt("int_data")) {
                // 初始化完成，准备播放
                case 1:
                    setCoverVisibility(View.VISIBLE);
                    break;
                // 播放、暂停、停止、结束
                case 3:
                case 4:
                case 5:
                case 6:
                // 出错
                case -1:
                    setCoverVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error code hides the spinner, so a failed source never leaves it spinning.
        setCoverVisibility(View.GONE);
    }
}
