/*
 * Provides one shared, non-cancelable loading dialog with a transparent background and the screen
 * dimmed behind it. getInstance keys it by Context: the same Context gets the same instance, while
 * a different one dismisses any showing old instance and builds a new one. release clears the
 * references so the next getInstance call creates a fresh dialog.
 */
package com.dorletro.platformSaas.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dorletro.platformSaas.R;

/**
 *   通用的 加载等待进度框
 *   每次获取实例的时候检测 Context 是否一样，不一样则重新创建
 */

public class LoadingAlertDialog extends AlertDialog{

    private static LoadingAlertDialog mInstance = null;

    /**
     * Static and set by the constructor; getInstance compares it by reference to decide whether to
     * rebuild.
     */
    private static Context mContext;
    private View mView;


    private LoadingAlertDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_saas, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // mView is null after release, and in that case no content view is set.
        if (mView != null){
            setContentView(mView);
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public static LoadingAlertDialog getInstance(Context context){
        if (mInstance == null || mContext != context){
            synchronized (LoadingAlertDialog.class){
                // Checked again under the lock so that two threads passing the outer check build
                // only one dialog.
                if (mInstance == null || mContext != context){
                    if (mInstance != null && mInstance.isShowing()){
                        mInstance.dismiss();
                    }
                    mInstance = new LoadingAlertDialog(context);
                }
            }
        }
        return mInstance;
    }


    public void release(){
        mInstance = null;
        mContext = null;
        mView = null;
    }


}
