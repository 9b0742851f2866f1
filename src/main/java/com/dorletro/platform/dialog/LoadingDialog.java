/*
 * Shows a loading indicator as a shared dialog fragment built from layout_loading_dialog. Callers
 * pick, per show, whether back and outside taps may dismiss it. The base dialog class reads that
 * choice through the two getIsCancel overrides.
 */
package com.dorletro.platform.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.dorletro.platform.R;
import com.syvaNo.dialog.BaseDialogFragment;

/**
 * 显示loading
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Process-wide singleton until release; getType reports DIALOG to the base dialog class.
     */
    private static LoadingDialog mInstance;
    /**
     * Defaults to non-cancelable; the value from the last show call stays in effect for later
     * shows.
     */
    private boolean mCanDismissable = false;

    public static LoadingDialog getInstance() {
        if (mInstance == null) {
            synchronized (LoadingDialog.class) {
                if (mInstance == null) {
                    mInstance = new LoadingDialog();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The flag is stored after the base show call; both cancel overrides return it.
     */
    public void show(FragmentManager fmg, boolean mCanDismissable) {
        super.show(fmg);
        this.mCanDismissable = mCanDismissable;
    }

    @Override
    public boolean getIsCancelable() {
        return mCanDismissable;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return mCanDismissable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getType() {
        return DIALOG;
    }

    /**
     * Only drops the static reference; a dialog already on screen stays there until dismissed.
     */
    public void release() {
        mInstance = null;

    }
}
