/*
 * Wraps a non-cancelable, full-width dialog with an action area and a close icon, and forwards
 * taps on each to a `Listener`. Both constructors inflate the layout and create the `AlertDialog`
 * right away without showing it. `show()` displays it and then stretches the window. Neither
 * button dismisses the dialog, so the caller closes it with `dismiss()`, usually from `onClose`.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;

import java.lang.ref.WeakReference;

public class NewForceDialog {

    /**
     * Held weakly, but only read during construction, so the context must still be alive when a
     * constructor runs.
     */
    private WeakReference<Context> mContextWrf;
    private AlertDialog mDialog;
    private ConstraintLayout mBtn;
    private ImageView mCloseBtn;
    private Listener mListener;

    /**
     * Leaves `mListener` null, and the class has no setter for it, so both buttons do nothing with
     * this constructor.
     */
    public NewForceDialog(Context context) {
        mContextWrf = new WeakReference<>(context);
        initAlertDialog();
    }

    public NewForceDialog(Builder builder) {
        this.mContextWrf = builder.mContextWrf;
        this.mListener = builder.mListener;
        initAlertDialog();
    }

    private void initAlertDialog() {
        View view = LayoutInflater.from(mContextWrf.get()).inflate(R.layout.newforce_dialog, null);
        mBtn = view.findViewById(R.id.out_container);
        mCloseBtn = view.findViewById(R.id.iv_close);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.go2Ttn();
                }
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        // Cancelable off means the back key and outside touches cannot close it, only `dismiss()`
        // can.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContextWrf.get()).setView(view);
        dialogBuilder.setCancelable(false);
        mDialog = dialogBuilder.create();
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public boolean isShowing() {
        // False when no dialog exists, otherwise mirrors the `AlertDialog`.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void show() {
        if (this.mDialog != null) {
            this.mDialog.show();
            VdsAgent.showDialog(this.mDialog);
            // Width and height are written after `show()`: full width, height wrapping the
            // content.
            WindowManager.LayoutParams params = this.mDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mDialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        // Both constructors assign `mDialog` through `initAlertDialog`, so it is non-null here.
        mDialog.dismiss();
    }

    public static final class Builder {

        private WeakReference<Context> mContextWrf;
        private Listener mListener;

        public Builder(Context context) {
            mContextWrf = new WeakReference<>(context);
        }

        public Builder listener(Listener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh view and builds a new dialog.
         */
        public NewForceDialog create() {
            return new NewForceDialog(this);
        }
    }

    public interface Listener {
        void go2Ttn();

        void onClose();
    }
}
