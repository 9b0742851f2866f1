/*
 * Holds one shared BaseVideoView and plays URLs through it, normally routing them through a local
 * HTTP caching proxy so that a clip played again can be read from cached files. Callers call init
 * with a context first. play then creates the view on first use, optionally attaches it to a
 * FrameLayout, and starts the data source. The manager registers itself as the player's event and
 * error listener. When playback is prepared it wires an optional SeekBar: a Timer posts a message
 * every second to a Handler that copies the position into the bar, and a user drag seeks the
 * player. Completion, render start and errors are forwarded to one IOnPlayerEventListener.
 */
package com.dorletro.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.danikula.videocache.HttpProxyCacheServer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.Interface.IOnPlayerEventListener;
import com.dorletro.LksApplication;
import com.dorletro.bean.VideoBean;
import com.dorletro.common.Md5ChangeUrlFileNameGenerator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Des：播放视频管理类
 */

public class VideoViewManager implements OnPlayerEventListener, OnErrorEventListener {
    /**
     * Created on first use by getInstance, which checks for null twice (outside and inside the
     * class lock) so that concurrent first calls build only one instance.
     */
    private static VideoViewManager mInstance;

    /**
     * Passed to the proxy builder as the largest number of cached video files it keeps.
     */
    private static final int MAX_CACHE_FILE_COUNT = 30;
    private static final int MAX_PROGRESS = 100;

    /**
     * Set by init and cleared by release. play returns at once while this is null, so init must be
     * called again after release.
     */
    private Context context;
    private BaseVideoView videoView;
    private SeekBar seekBar;
    private IOnPlayerEventListener onPlayerEventListener;
    /**
     * Created in syncProgress and cancelled then nulled by stop and release. A cancelled
     * java.util.Timer cannot schedule again, so nulling it lets the next preparation create a
     * fresh one.
     */
    private Timer playProgressTimer;
    /**
     * Message code that the timer task posts and mHandler matches.
     */
    private final int NOTIFY_PROGRESS = 1009;
    private boolean isLoop = false;
    /**
     * play passes the proxy only while this is true; nothing in the class changes it, so every
     * play goes through the cache proxy.
     */
    private boolean needCache = true;
    private HttpProxyCacheServer cacheProxy;

    private VideoViewManager() {

    }

    public static VideoViewManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoViewManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoViewManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setMode(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * Always builds a new Builder, but builds the server only on the first call and returns the
     * stored one after that. The application context must be an LksApplication, or the cast throws
     * ClassCastException.
     */
    private HttpProxyCacheServer getProxy(Context context) {
        LksApplication app = (LksApplication) context.getApplicationContext();
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(app)
                .maxCacheFilesCount(MAX_CACHE_FILE_COUNT)
                .fileNameGenerator(new Md5ChangeUrlFileNameGenerator() {//处理请求带拼接参数的url问题
                    @Override
                    protected String handUrl(String url) {
                        // Drops the query string so that URLs differing only in parameters share
                        // one cache file name, e.g. "v.mp4?token=1" and "v.mp4?token=2" both
                        // become "v.mp4". A "?" at index 0 is left alone.
                        int endIndex = url.indexOf("?");
                        if (endIndex > 0) {
                            url = url.substring(0, endIndex);
                        }
                        return url;
                    }
                });

        return cacheProxy == null ? cacheProxy = builder.build() : cacheProxy;
    }

    public ViewParent getParent() {
        return videoView == null ? null : videoView.getParent();
    }

    /**
     * Detaching matters because Android's addView throws IllegalStateException for a view that
     * already has a parent. Call this before play hands the shared view to a different
     * FrameLayout.
     */
    public void clearParent() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }

    /**
     * Drops the view, the listener, the context and the timer but keeps the singleton and its
     * cache proxy. The next play builds a new view after init.
     */
    public void release() {
        if (videoView != null) {
            videoView.stop();
            videoView.stopPlayback();
            videoView = null;
        }
        onPlayerEventListener = null;
        context = null;

        if (playProgressTimer != null) {
            playProgressTimer.cancel();
            playProgressTimer = null;
        }
    }

    public void setOnPlayerEventListener(IOnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    public void play(String url) {
        play(url, null);
    }

    public void play(String url, FrameLayout parent) {
        if (context == null) return;

        // The view is built once and reused across plays, with this manager as its event and error
        // listener.
        if (videoView == null) {
            videoView = new BaseVideoView(context);
            videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);//视频填充整个父布局
            videoView.setOnPlayerEventListener(this);
            videoView.setOnErrorEventListener(this);
        }

        if (parent != null) {
            // Index 0 places the video below any overlay children that the layout already holds.
            parent.addView(videoView, 0);
        }
        playWithProxy(url, needCache ? getProxy(context) : null);
    }

    /**
     * The bar's max is the player duration, so positions from getCurrentPosition can be set as
     * progress without scaling.
     */
    private void syncProgress(SeekBar seekBar) {
        if (videoView != null) {
            seekBar.setMax(videoView.getDuration());
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last value the user dragged to. Programmatic updates from the timer
            // are ignored because fromUser is false for them.
            private int seekProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // A drag that ends at 0 does not seek. The field also keeps its old value between
                // drags.
                if (seekProgress > 0) {
                    videoView.seekTo(seekProgress);
                }
            }
        });
        if (playProgressTimer == null) {
            playProgressTimer = new Timer();
        }
        // First run after 10 ms, then every 1000 ms. The task runs on the Timer's own thread, so
        // it only posts a message and leaves view updates to mHandler.
        playProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(NOTIFY_PROGRESS);
            }
        }, 10, 1000);
    }

    /**
     * A Handler built with no arguments runs handleMessage on the looper of the thread that
     * created this manager.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTIFY_PROGRESS) {
                // The bar is updated only while playing, so a paused video leaves its last
                // position on the bar.
                if (videoView != null && videoView.isPlaying() && seekBar != null) {
                    int currentPosition = videoView.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requires the view that play creates; calling this before any play reaches a null videoView.
     * An empty URL is ignored with no callback.
     */
    public void playWithProxy(String url, HttpProxyCacheServer cacheServer) {
        if (TextUtils.isEmpty(url)) return;

        // getProxyUrl returns a local proxy address for the remote URL, and the proxy fetches and
        // caches the data behind it.
        String proxyUrl = cacheServer != null ? cacheServer.getProxyUrl(url) : url;//url接代理
        videoView.setDataSource(new DataSource(proxyUrl));
        videoView.start();
        // onPlayStart fires as soon as start is requested; onStartRender reports when rendering
        // actually begins.
        if (onPlayerEventListener != null)
            onPlayerEventListener.onPlayStart();
    }

    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    /**
     * Unlike release, this keeps the view and the listener, so a later play can reuse them.
     */
    public void stop() {
        if (videoView != null) {
            videoView.stop();
        }

        if (playProgressTimer != null) {
            playProgressTimer.cancel();
            playProgressTimer = null;
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public boolean isPause() {
        return videoView == null ? false : videoView.getState() == 4;
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // The seek bar is wired only if setSeekBar was called before preparation finished.
            case PLAYER_EVENT_ON_PREPARED:
                if (seekBar != null)
                    syncProgress(seekBar);
                break;
            case PLAYER_EVENT_ON_PLAY_COMPLETE:
                // In loop mode the clip restarts from position 0, and the listener still receives
                // onComplete for each pass.
                if (isLoop) videoView.rePlay(0);
                if (onPlayerEventListener != null)
                    onPlayerEventListener.onComplete(videoView.getTag());

                // Snaps the bar to its max, because the last timer tick may have landed before the
                // true end.
                if (seekBar != null)
                    seekBar.setProgress(seekBar.getMax());
                break;
            case PLAYER_EVENT_ON_VIDEO_RENDER_START:

                if (onPlayerEventListener != null)
                    onPlayerEventListener.onStartRender();
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if (videoView == null) return;
        // The listener receives the VideoBean stored by setTag, so it can tell which clip failed.
        if (videoView.getState() == -1) {
            if (onPlayerEventListener != null)
                onPlayerEventListener.onError(videoView.getTag());
        }
    }

    /**
     * 设置视频view的tag
     */
    public void setTag(VideoBean videoBean) {
        // Ignored until play has created the view, so set the tag after play.
        if (videoBean == null || videoView == null) return;
        videoView.setTag(videoBean);
    }

    /**
     * The bar is stored here and only wired to the player on the next prepared event.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
