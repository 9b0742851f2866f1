/*
 * Builds and shows a confirmation dialog that displays a supplied time string and two buttons, and
 * passes button presses and dismissal to listeners registered on the same object. create()
 * inflates the layout, shows the dialog at once, sets its width from a dimension resource and
 * wires the buttons. The listener fields are read only when a click or dismissal happens, so
 * setOnClickListener and setOnDismissListener may be called before or after create(). cancel() and
 * setCanceleable() act only after create() has built a dialog; with a null context create() builds
 * none, and both then do nothing.
 */
package com.dorletro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class ExecutePromptDialog {
    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    private IOnDismissListener onDismissListener;
    private int promptSize = 0;

    /**
     * Returns this on both paths so listener setters can be chained; time is shown as given in the
     * time text view.
     */
    public ExecutePromptDialog create(Context context, String time) {
        if (context == null)
            return this;
        View view = LayoutInflater.from(context).inflate(R.layout.ttn_prompt_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        // builder.show() both creates and displays the dialog, so the window attributes below are
        // applied to a window that is already visible.
        dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width comes from the x600 dimension resource; height wraps the content, so the dialog
        // grows with its layout.
        params.width = (int) ResUtil.getDimen(context, R.dimen.x600);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        final UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);
        final UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);
        UnicodeTextView timeText = view.findViewById(R.id.tv_execute_time);
        timeText.setText(time);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Cancel reports isCancel as true. Neither button dismisses the dialog itself, so
                // with no listener set a tap leaves it open.
                if (onClickListener != null) {
                    onClickListener.onClick(true);
                }
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onClickListener != null) {
                    onClickListener.onClick(false);
                }
            }
        });
        // Runs on every dismissal, whether through cancel() or by the user while the dialog is
        // cancelable.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }


    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Has no effect if called before create() has built the dialog.
     */
    public void setCanceleable(boolean canceleable) {
        if (dialog != null) {
            dialog.setCancelable(canceleable);
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDismissListener(IOnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    public interface IOnClickListener {
        void onClick(boolean isCancel);
    }

    public interface IOnDismissListener {
        void onDismiss();
    }

}
