/*
 * Single shared loading dialog that uses layout_loading_dialog in DIALOG mode. Showing it with a
 * flag makes both back-key and touch-outside cancelling follow that flag, and release drops the
 * shared instance so getInstance creates a new one.
 */
package com.syvaNo.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.syvaNo.R;
import com.syvaNo.util.LogUtils;

public class LoadingDialog extends BaseDialogFragment {

    private static LoadingDialog mInstance = null;
    private boolean mCanDismissable = false;

    /**
     * Lazily creates the shared instance, taking the lock only while it is still null.
     */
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

    public void show(FragmentManager manager, boolean dismissable) {
        LogUtils.d("LoadingDialog show");
        super.show(manager);
        // Set after super.show, yet still read, because the committed transaction creates the
        // dialog later, when setAttribute queries the two getters below.
        mCanDismissable = dismissable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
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
    public void dismiss() {
        super.dismiss();
    }

    public void release() {
        // Clears only the static reference; a dialog that is currently showing is not dismissed.
        mInstance = null;
    }

    @Override
    public int getType() {
        return DIALOG;
    }
}
