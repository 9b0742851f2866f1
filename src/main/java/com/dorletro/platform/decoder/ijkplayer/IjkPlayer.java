/*
 * Plays a media source with IjkMediaPlayer. Preparing is asynchronous, so two flags coordinate
 * calls: mPrepared says the player can take start, pause or stop, and mStartOnPrepared remembers
 * whether playback is wanted. A start before preparation finishes is therefore kept and run by the
 * prepared listener. Errors and failed sources leave the player unprepared until setDataSource is
 * called again.
 */
package com.dorletro.platform.decoder.ijkplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.dorletro.platform.utils.LoggerUtils;
import com.kk.taurus.playerbase.entity.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ijkplayer 解码方案（TeachingPlatformManager 以 DecoderPlan 1 注册）：播放地址交给 IjkMediaPlayer
 */
public class IjkPlayer {

    private final IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();
    /**
     * True only between onPrepared and the next error, reset, stop or release.
     */
    private boolean mPrepared;
    /**
     * Wanted state: set by start and cleared by pause, stop and release. It survives
     * setDataSource, so a source change while playing starts the new one when ready.
     */
    private boolean mStartOnPrepared;

    public IjkPlayer(Context context) {
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                // Runs a start that came in while preparation was still running.
                if (mStartOnPrepared) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LoggerUtils.e("IjkPlayer.onError what = " + what + " extra = " + extra);
                // Afterwards start, pause and stop only update the wanted flag; a new
                // setDataSource is needed to play again.
                mPrepared = false;
                return true;
            }
        });
    }

    public void setDataSource(DataSource dataSource) {
        // A null source or data is ignored and the current source stays as it is.
        if (dataSource == null || dataSource.getData() == null) {
            return;
        }
        try {
            // Reset first so a new source can be set even while one is loaded or playing.
            mMediaPlayer.reset();
            mPrepared = false;
            mMediaPlayer.setDataSource(dataSource.getData());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LoggerUtils.e("IjkPlayer.setDataSource e = " + e.getMessage());
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    /**
     * Starts now when prepared, otherwise as soon as preparing finishes.
     */
    public void start() {
        mStartOnPrepared = true;
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mStartOnPrepared = false;
        if (mPrepared) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mStartOnPrepared = false;
        if (mPrepared) {
            mMediaPlayer.stop();
        }
        // Unprepared even if it was never prepared. Playing again needs setDataSource, the only
        // place prepareAsync is called.
        mPrepared = false;
    }

    public void release() {
        mStartOnPrepared = false;
        mPrepared = false;
        mMediaPlayer.release();
    }
}
