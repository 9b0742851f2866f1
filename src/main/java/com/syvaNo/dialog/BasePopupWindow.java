/*
 * Base for popup windows that inflate a subclass layout against a target view and leave
 * positioning to the subclass. The constructor sets up a focusable popup that dismisses on outside
 * touch, resolves the in and out animations and calls init. show() then either fades the activity
 * window or animates the extra views, caches the target's screen location and calls the abstract
 * show. onDismiss reverses the fade or animation and calls the abstract dismiss.
 */
package com.syvaNo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvaNo.R;

/**
 * description: PopupWindow基类
 */
public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    public final String TAG = getClass().getSimpleName();
    public View mView;
    /**
     * Taken from the target view; it is cast to FragmentActivity or Activity when windowAlpha
     * returns true.
     */
    public Context mContext;
    private View mTargetView;
    private View[] mViews;

    /**
     * Filled from the target's screen position on the first show() and reused afterwards, so a
     * target that later moves keeps its first location.
     */
    private int[] mLocaltion;

    /**
     * Holds the activity window attributes between show() and onDismiss, so the alpha can be reset
     * to 1.
     */
    private WindowManager.LayoutParams params;

    private final int ANIMATION_IN = R.anim.alpha_in;
    private final int ANIMATION_OUT = R.anim.alpha_out;
    private int mAnimationIn;
    private int mAnimationOut;

    public BasePopupWindow(View targetView, View... views) {
        this.mTargetView = targetView;
        this.mViews = views;

        if (targetView != null) {
            mContext = targetView.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // getLayoutId and init are called from this constructor, before any subclass field
        // initializers run, so overrides must not rely on subclass fields.
        mView = inflater.inflate(getLayoutId(), null);
        setContentView(mView);

        setWidth(mView.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
        // A non-null background lets the popup receive outside touches and dismiss on them.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A value of 0 or below from the getter falls back to the fade resources; for example, the
        // default 0 yields R.anim.alpha_in.
        mAnimationIn = getAnimationIn() <= 0 ? ANIMATION_IN : getAnimationIn();
        mAnimationOut = getAnimationOut() <= 0 ? ANIMATION_OUT : getAnimationOut();

        // Only a positive style id is applied; otherwise the popup keeps the platform's default
        // window animation.
        if (getDialogAnimation() > 0) {
            setAnimationStyle(getDialogAnimation());
        }

        init();
    }

    public abstract int getLayoutId();
    // 初始化控件，事件，实现popupWindow显示内容的实际逻辑
    public abstract void init();
    // 弹出PopupWindow的实现方法
    public abstract void show(View targetView,View[] views, int[] location);
    // popupWindow消失后的回调
    public abstract void dismiss(View targetView,View... views);

    public void show() {
        // Does nothing while the popup is already showing, so the fade and animations are not
        // repeated.
        if (!isShowing()) {
            if (windowAlpha()){
                //显示的时候背景变暗
                params = ((FragmentActivity) mContext).getWindow().getAttributes();
                // Sets the activity window to 20% opacity while the popup is up; onDismiss
                // restores it to 1.
                params.alpha=0.2f;
                ((FragmentActivity) mContext).getWindow().setAttributes(params);
            }
            else {
                if (mViews != null) {
                    for (View v : mViews) {
                        v.startAnimation(AnimationUtils.loadAnimation(mContext, mAnimationIn));
                    }
                }
            }

            if (mTargetView != null && mLocaltion == null) {
                mLocaltion = new int[2];
                mTargetView.getLocationOnScreen(mLocaltion);
            }
            show(mTargetView, mViews, mLocaltion);
        }
    }

    /**
     * popWin消失
     */
    @Override
    public void onDismiss() {
        // Relies on params saved by show(), so windowAlpha must return the same value in both
        // places.
        if (windowAlpha()) {
            params.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
        else {
            if (mViews != null) {
                for (View v : mViews) {
                    v.startAnimation(AnimationUtils.loadAnimation(mContext, mAnimationOut));
                }
            }
        }
        dismiss(mTargetView, mViews);
    }

    public boolean windowAlpha(){
        return false;
    }

    public int getDialogAnimation() {
        return 0;
    }

    public int getAnimationIn() {
        return 0;
    }

    public int getAnimationOut() {
        return 0;
    }

    /**
     * Places drawable rid at the right end of a TextView; any other view, or null, is ignored.
     */
    public void setArrowByTextView(View tv, int rid) {
        if (tv != null && (tv instanceof TextView)) {
            ((TextView) tv).setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
        }
    }

    public View getTargetView() {
        return mTargetView;
    }
}
