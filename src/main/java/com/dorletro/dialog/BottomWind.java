/*
 * Shows a full-width strip with fixed text at the bottom of an activity in a PopupWindow that
 * slides in with the bottomAnim style. show() dims the activity window to half opacity, and the
 * popup's dismiss listener restores it. Every close, including one through dismiss(), therefore
 * undoes the dimming. Taps on the strip go to the ClickListener passed to setClickListener.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

public class BottomWind {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private UnicodeTextView mTvContent;
    /**
     * Weak so the popup does not keep the activity alive. The activity must still be reachable
     * when show() or setBackgroundAlpha runs.
     */
    private WeakReference<Activity> mContextRf;
    private ClickListener mClickListener;

    public BottomWind(Activity context, String content) {
        mContextRf = new WeakReference<>(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.button_wind_layout, null);
        mTvContent = mContentView.findViewById(R.id.tv_content);
        // The text is set once, here, from the constructor argument.
        mTvContent.setText(content);
    }

    public void show(View anchor) {
        setBackgroundAlpha(0.5f);
        int width = mContextRf.get().getResources().getDisplayMetrics().widthPixels;
        int height = (int) ResUtil.getDimen(mContextRf.get(), R.dimen.y100);
        // Each call builds a new PopupWindow around the same content view, so dismiss() closes
        // only the latest one.
        mPopupWindow =
                new PopupWindow(width, height);
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        // bottomAnim supplies the enter and exit animation for the strip.
        mPopupWindow.setAnimationStyle(R.style.bottomAnim);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mPopupWindow, anchor, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public void dismiss() {
        // Does nothing if show() was never called.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContextRf.get().getWindow().getAttributes();
        // Alpha applies to the whole activity window: 0.5 dims it while the strip is shown, and 1
        // restores it.
        lp.alpha = bgAlpha;
        mContextRf.get().getWindow().setAttributes(lp);
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(@NonNull final ClickListener listener) {
        mClickListener = listener;
        if (mContentView == null) {
            throw new RuntimeException("必须先创建BottomWind对象，再添加监听！");
        }
        // Taps anywhere on the strip's root view reach the listener passed here.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onClick();
            }
        });
    }


    public interface ClickListener {
        void onClick();
    }
}
