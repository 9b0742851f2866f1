// Stand-in for PlayerBase (com.kk.taurus.playerbase): a video view that plays through
// android.media.MediaPlayer on a SurfaceView, with the receiver group's covers laid over it.
// Player events, state changes and errors go to the listeners and to every cover; touch gestures
// go to the covers that implement OnTouchGestureListener; cover requests go to the
// OnReceiverEventListener.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    /** Source set, preparing. */
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private final SurfaceView mSurfaceView;
    private final FrameLayout mCoverContainer;
    private SurfaceHolder mHolder;
    private MediaPlayer mPlayer;
    private int mState = STATE_IDLE;
    private DataSource mDataSource;
    private boolean mStartWhenPrepared;
    private int mStartPosition;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int mVideoWidth, mVideoHeight;

    private OnPlayerEventListener mPlayerListener;
    private OnErrorEventListener mErrorListener;
    private OnReceiverEventListener mReceiverListener;
    private final List<IReceiver> mReceivers = new ArrayList<>();
    private final GestureDetector mGestures;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureReceivers()) l.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener l : gestureReceivers()) l.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureReceivers()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                for (OnTouchGestureListener l : gestureReceivers()) l.onScroll(e1, e2, dx, dy);
                return true;
            }
        });
    }

    // ---- setup ----

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mPlayerListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mErrorListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mReceiverListener = listener;
    }

    public void setReceiverGroup(ReceiverGroup group) {
        for (IReceiver r : mReceivers) r.bindReceiverEventListener(null);
        mReceivers.clear();
        mCoverContainer.removeAllViews();
        if (group == null) return;
        for (IReceiver r : group.getReceivers()) {
            mReceivers.add(r);
            r.bindReceiverEventListener((code, bundle) -> {
                if (mReceiverListener != null) mReceiverListener.onReceiverEvent(code, bundle);
                for (IReceiver other : new ArrayList<>(mReceivers)) {
                    if (other != r) other.onReceiverEvent(code, bundle);
                }
            });
            if (r instanceof BaseCover && ((BaseCover) r).getView() != null) {
                View cover = ((BaseCover) r).getView();
                if (cover.getParent() instanceof FrameLayout) ((FrameLayout) cover.getParent()).removeView(cover);
                mCoverContainer.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    // ---- playback ----

    public void setDataSource(DataSource dataSource) {
        savePosition();
        mDataSource = dataSource;
        mStartWhenPrepared = false;
        mStartPosition = 0;
        open();
    }

    private void open() {
        if (mDataSource == null || mDataSource.getData() == null) return;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(mp -> onPrepared());
            mPlayer.setOnCompletionListener(mp -> onCompletion());
            mPlayer.setOnErrorListener((mp, what, extra) -> onError(what, extra));
            mPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                }
                return false;
            });
            mPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
                mVideoWidth = w;
                mVideoHeight = h;
                requestLayout();
            });
        } else {
            mPlayer.reset();
        }
        try {
            String data = mDataSource.getData();
            if (data.startsWith("/")) {
                mPlayer.setDataSource(data);
            } else {
                mPlayer.setDataSource(getContext(), Uri.parse(data));
            }
            if (mHolder != null) mPlayer.setDisplay(mHolder);
            setState(STATE_INITIALIZED);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        if (PlayerConfig.isPlayRecordOpen() && mStartPosition == 0) {
            mStartPosition = PlayRecordManager.getRecord(mDataSource.getData());
        }
    }

    private void onPrepared() {
        setState(STATE_PREPARED);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (mStartPosition > 0) {
            mPlayer.seekTo(mStartPosition);
            mStartPosition = 0;
        }
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            start();
        }
    }

    private void onCompletion() {
        setState(STATE_PLAYBACK_COMPLETE);
        if (mDataSource != null) PlayRecordManager.removeRecord(mDataSource.getData());
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
    }

    /**
     * Every MediaPlayer error becomes ERROR_EVENT_COMMON with only the "what" code in the bundle,
     * unlike the library's player, which maps errors to separate codes such as an I/O error code.
     */
    private boolean onError(int what, int extra) {
        setState(STATE_ERROR);
        mStartWhenPrepared = false;
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, what);
        if (mErrorListener != null) mErrorListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        for (IReceiver r : new ArrayList<>(mReceivers)) r.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        return true;
    }

    private boolean isReady() {
        return mPlayer != null && (mState == STATE_PREPARED || mState == STATE_STARTED
                || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETE);
    }

    public void start() {
        if (isReady()) {
            mPlayer.start();
            setState(STATE_STARTED);
        } else if (mState == STATE_INITIALIZED) {
            mStartWhenPrepared = true;
        } else if (mDataSource != null) {
            // idle, stopped or failed: open the source again, then play
            open();
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        if (mState == STATE_STARTED && mPlayer != null) {
            mPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mState == STATE_INITIALIZED) {
            mStartWhenPrepared = false;
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) start();
    }

    /** Plays the current source again from msc milliseconds. */
    public void rePlay(int msc) {
        if (mDataSource == null) return;
        if (isReady()) {
            mPlayer.seekTo(msc);
            start();
        } else {
            mStartPosition = msc;
            open();
            mStartWhenPrepared = true;
        }
    }

    public void seekTo(int msc) {
        if (isReady()) mPlayer.seekTo(msc);
    }

    public void stop() {
        savePosition();
        mStartWhenPrepared = false;
        if (isReady()) {
            mPlayer.stop();
            setState(STATE_STOPPED);
        } else if (mPlayer != null && mState == STATE_INITIALIZED) {
            mPlayer.reset();
            setState(STATE_IDLE);
        }
    }

    /** Stops and lets go of the player; start() or setDataSource() opens a new one. */
    public void stopPlayback() {
        savePosition();
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        setState(STATE_IDLE);
    }

    private void savePosition() {
        if (PlayerConfig.isPlayRecordOpen() && mDataSource != null && isReady() && mState != STATE_PLAYBACK_COMPLETE) {
            PlayRecordManager.saveRecord(mDataSource.getData(), mPlayer.getCurrentPosition());
        }
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED && mPlayer != null && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isReady() ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isReady() ? mPlayer.getDuration() : 0;
    }

    public int getState() {
        return mState;
    }

    private void setState(int state) {
        if (mState == state) return;
        mState = state;
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, state);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    /**
     * Only status-change, prepared, render-start and play-complete events are sent in this stub;
     * the library's player also sends buffering, seek and periodic timer-update events, so covers
     * waiting for those never hear them here.
     */
    private void firePlayerEvent(int code, Bundle bundle) {
        if (mPlayerListener != null) mPlayerListener.onPlayerEvent(code, bundle);
        for (IReceiver r : new ArrayList<>(mReceivers)) r.onPlayerEvent(code, bundle);
    }

    // ---- surface and layout ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mPlayer != null) mPlayer.setDisplay(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        if (mAspectRatio == AspectRatio.AspectRatio_FIT_PARENT && mVideoWidth > 0 && mVideoHeight > 0 && w > 0 && h > 0) {
            int sw = w, sh = h;
            if (mVideoWidth * h > w * mVideoHeight) sh = w * mVideoHeight / mVideoWidth;
            else sw = h * mVideoWidth / mVideoHeight;
            mSurfaceView.measure(MeasureSpec.makeMeasureSpec(sw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY));
            mSurfaceView.layout((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
        }
    }

    // ---- gestures ----

    private List<OnTouchGestureListener> gestureReceivers() {
        List<OnTouchGestureListener> out = new ArrayList<>();
        for (IReceiver r : mReceivers) {
            if (r instanceof OnTouchGestureListener) out.add((OnTouchGestureListener) r);
        }
        return out;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean gestures = isEnabled() && !gestureReceivers().isEmpty();
        if (gestures) {
            mGestures.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                for (OnTouchGestureListener l : gestureReceivers()) l.onEndGesture();
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return handled || gestures;
    }
}
