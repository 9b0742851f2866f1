/*
 * Builds and immediately shows a non-cancelable dialog with an optional URL text and a confirm
 * button, and forwards taps on either to a listener attached afterwards. `Builder.show()` inflates
 * the layout, wires both views, displays the `AlertDialog` and returns the wrapper. The caller
 * then sets the listener with `setOnClickListener`. Neither button closes the dialog itself, so
 * the caller must call `cancel()`, typically from `onClose`.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;

public class LoginAbnormalDialog {
    private AlertDialog dialog;
    private IOnClickListener onClickListener;

    /**
     * Does nothing if the dialog was never created or is already hidden, so repeated calls are
     * harmless.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * `showUrl` receives the same string given to `Builder.setUrl`, and `onClose` is fired by the
     * confirm button only.
     */
    public interface IOnClickListener {
        void showUrl(String url);

        void onClose();
    }


    public static class Builder {
        private Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        private LoginAbnormalDialog create() {
            LoginAbnormalDialog dialog = new LoginAbnormalDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.login_abnormal_dialog_layout, null);
            TextView urlTv = view.findViewById(R.id.urlTv);
            TextView enterBtn = view.findViewById(R.id.enterBtn);
            // A null or empty URL hides the URL text entirely, so `showUrl` can only fire with a
            // non-empty value.
            int visibility = TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE;
            urlTv.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(urlTv, visibility);

            urlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is looked up at tap time rather than captured here, so one
                    // attached after `show()` still receives taps. Taps before that are ignored.
                    if (dialog.onClickListener != null) {
                        dialog.onClickListener.showUrl(url);
                    }
                }
            });

            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog.onClickListener != null) {
                        dialog.onClickListener.onClose();
                    }
                }
            });

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(view);
            // `AlertDialog.Builder.show()` creates and displays the dialog in one step. Cancelable
            // is turned off afterwards, so the back key and outside touches cannot close it.
            dialog.dialog = dialogBuilder.show();
            dialog.dialog.setCancelable(false);
            dialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            return dialog;
        }

        /**
         * The only public way to get an instance, and the dialog is already visible when it
         * returns.
         */
        public LoginAbnormalDialog show() {
            return create();
        }
    }
}
