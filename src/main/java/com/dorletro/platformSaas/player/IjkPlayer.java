/*
 * Wraps IjkMediaPlayer with two flags that make the calls safe in any order. mPrepared is true
 * only between a finished prepareAsync and the next reset, error, stop or destroy.
 * mStartOnPrepared records that playback is wanted, so a start made while preparing takes effect
 * in onPrepared. Queries and seeks made while unprepared return 0 or do nothing, instead of
 * reaching the native player. destroy releases the player, and the instance must not be used after
 * that.
 */
package com.dorletro.platformSaas.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.dorletro.platformsdk.utils.LoggerUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ijkplayer 解码器：广告视频的解码方案（DecoderPlan 1）。
 * 网络地址和文件路径直接交给 IjkMediaPlayer；android.resource / content 地址经 RawDataSourceProvider 读入。
 */
public class IjkPlayer {
    private static final String TAG = "IjkPlayer";

    private final Context mContext;
    private IjkMediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mStartOnPrepared;

    public IjkPlayer(Context context) {
        // Only the application context is kept, so the player holds no reference to the caller's
        // activity.
        mContext = context.getApplicationContext();
        mMediaPlayer = createPlayer();
    }

    private IjkMediaPlayer createPlayer() {
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                if (mStartOnPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LoggerUtils.e(TAG + ".onError -- what = " + what + " , extra = " + extra);
                mPrepared = false;
                // Clearing mPrepared makes later start, seek and query calls no-ops until a new
                // source is prepared; returning true marks the error as handled.
                return true;
            }
        });
        return player;
    }

    public void setDataSource(DataSource dataSource) {
        // A null or empty source is ignored, which leaves the current source and state as they
        // were.
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            return;
        }
        String data = dataSource.getData();
        try {
            // reset comes before every new source, and mPrepared is cleared with it, so calls made
            // during the new prepare do not reach the player.
            mMediaPlayer.reset();
            mPrepared = false;
            Uri uri = Uri.parse(data);
            String scheme = uri.getScheme();
            if ("android.resource".equals(scheme) || "content".equals(scheme)) {
                RawDataSourceProvider provider = RawDataSourceProvider.create(mContext, uri);
                // When the provider cannot be opened, the player stays reset and unprepared, so
                // start only records the wish and nothing plays.
                if (provider == null) {
                    LoggerUtils.e(TAG + ".setDataSource -- can not open " + data);
                    return;
                }
                mMediaPlayer.setDataSource(provider);
            } else {
                mMediaPlayer.setDataSource(data);
            }
            // Preparation runs asynchronously; onPrepared sets mPrepared and starts playback if
            // start was already called.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // After a failure, the player is left reset and unprepared.
            LoggerUtils.e(TAG + ".setDataSource -- e = " + e.getMessage());
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    /**
     * Starts at once when prepared, otherwise as soon as preparing finishes.
     */
    public void start() {
        mStartOnPrepared = true;
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // The flag is cleared even before preparing ends, so a pending start does not fire in
        // onPrepared.
        mStartOnPrepared = false;
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        // Resume behaves exactly like start.
        start();
    }

    public void seekTo(int msc) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msc);
        }
    }

    public void stop() {
        mStartOnPrepared = false;
        if (mPrepared) {
            mMediaPlayer.stop();
        }
        // stop leaves the player unprepared, so a later start plays nothing until setDataSource
        // has been called again.
        mPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // The player reports positions as long values, which are narrowed to int here.
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
    }

    public void destroy() {
        mStartOnPrepared = false;
        mPrepared = false;
        // The flags are cleared before release, so if onPrepared fires late it will not start
        // playback.
        mMediaPlayer.release();
    }
}
