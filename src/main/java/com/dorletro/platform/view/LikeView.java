/*
 * An ImageView that shows a like icon centred in a given container and then fades it out. showLike
 * attaches the view if it has no parent, then either plays the like_in animation or, when the
 * container is off screen, shows the icon without it. The in-animation listener, or showLike
 * directly, starts a timer of HOLD_TIME ms through initTimeing. When the timer fires, it plays
 * like_out, or hides the view at once if the container is no longer visible. mHandler,
 * mTimingRunnable and mViewGroup are shared across these steps, so a repeated call cancels the
 * pending timer and the hold starts again.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.utils.AnimUtils;
import com.syvaNo.util.LogUtils;

/**
 * 描述:点赞图标，居中显示一段时间后淡出
 */
@SuppressLint("AppCompatCustomView")
public class LikeView extends ImageView {

    /**
     * This is the hold in milliseconds between showing the icon and starting the fade-out; it is
     * passed to postDelayed.
     */
    private long HOLD_TIME = 1300;
    /**
     * The Handler is created lazily with new Handler(), so it binds to the Looper of the thread
     * that first needs it.
     */
    private Handler mHandler;
    private Runnable mTimingRunnable;
    /**
     * This is the container from the latest showLike call; the timer checks whether it is still
     * visible.
     */
    private ViewGroup mViewGroup;
    private LikeInAnimationListener mLikeInAnimationListener;
    private LikeOutAnimationListener mLikeOutAnimationListener;

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImageResource(R.drawable.ic_platform_like);
    }

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void showLike(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        ViewParent parent = getParent();
        // A pending fade timer is cancelled, so a repeated like restarts the hold instead of
        // fading out early.
        if (mTimingRunnable != null) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.removeCallbacks(mTimingRunnable);
        }
        parent= getParent();
        // The view adds itself only when it has no parent. If it already sits in another container
        // it stays there, though mViewGroup is still replaced.
        if (parent == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The centring rule applies when the container is a RelativeLayout.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewGroup.addView(this, layoutParams);
            // The listeners are created only on this attach path.
            if (mLikeInAnimationListener == null) {
                mLikeInAnimationListener = new LikeInAnimationListener();
            }
            if (mLikeOutAnimationListener == null) {
                mLikeOutAnimationListener = new LikeOutAnimationListener();
            }
        }
        mViewGroup = viewGroup;
        // getLocalVisibleRect returns true when any part of the container is visible on screen.
        if (viewGroup.getLocalVisibleRect(new Rect())) {
            try {
                bringToFront();
                setVisibility(VISIBLE);
            } catch (Exception ignore) {
            }
            AnimUtils.startAnim(this, R.anim.like_in, mLikeInAnimationListener);
        } else {
            bringToFront();
            setVisibility(VISIBLE);
            initTimeing();
        }
    }

    private void initTimeing() {
        // The runnable is created once and reused, so removeCallbacks in showLike can cancel it.
        if (mTimingRunnable == null) {
            mTimingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mViewGroup != null) {
                        // Visibility is checked again when the timer fires, because the container
                        // may have scrolled off screen during the hold.
                        if (mViewGroup.getLocalVisibleRect(new Rect())) {
                            AnimUtils.startAnim(LikeView.this, R.anim.like_out, mLikeOutAnimationListener);
                        } else {
                            setVisibility(GONE);
                            clearAnimation();
                        }
                    }
                }
            };
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mTimingRunnable, HOLD_TIME);
    }

    private class LikeOutAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LogUtils.d("");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The view stays attached but hidden, so the next showLike reuses it.
            setVisibility(View.GONE);
            clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtils.d("");
        }
    }


    private class LikeInAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LogUtils.d("");
            // The icon is raised and shown at animation start in case a sibling was added above it
            // since showLike.
            bringToFront();
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The hold starts only after the in-animation ends, so the total time on screen is the
            // animation length plus HOLD_TIME.
            initTimeing();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtils.d("");
        }
    }


}
