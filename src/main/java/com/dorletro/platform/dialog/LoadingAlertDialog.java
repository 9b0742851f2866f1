/*
 * Keeps one loading AlertDialog per context in a static field, dimming the screen behind its
 * transparent window. The constructor only inflates the view; onStart attaches it and applies the
 * 50% dim each time the dialog starts. getInstance rebuilds the dialog when the context changes;
 * release clears the shared state.
 */
package com.dorletro.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dorletro.platform.R;

/**
 * 显示loading。alert dialog（非全屏）
 */
public class LoadingAlertDialog extends AlertDialog {
    private static LoadingAlertDialog mInstance;
    private View mView;
    /**
     * Static so getInstance can compare it against the caller's context by identity; a different
     * object, even for the same screen, forces a new dialog.
     */
    private static Context mContext;

    private LoadingAlertDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.dialog_loading, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mView != null) {
            // The content view is attached on start rather than in the constructor; after release
            // nulls mView nothing is attached.
            setContentView(mView);
        }
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = 0.5f;
        getWindow().setAttributes(windowParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Double-checked creation: a context switch dismisses any dialog still showing for the old
     * context before replacing it.
     */
    public static LoadingAlertDialog getInstance(Context context) {
        if (mInstance == null || mContext != context) {
            synchronized (LoadingAlertDialog.class) {
                if (mInstance == null || mContext != context) {
                    if (mInstance != null) {
                        if (mInstance.isShowing()) {
                            mInstance.dismiss();
                        }
                    }
                    mInstance = new LoadingAlertDialog(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the shared reference so the next getInstance call builds a fresh dialog; it does not
     * dismiss this one.
     */
    public void release() {
        mInstance = null;
        mContext = null;
        mView = null;
    }
}
