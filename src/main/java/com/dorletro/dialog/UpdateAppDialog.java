/*
 * Shows an app-update prompt built through a fluent Builder that collects the context, a force
 * flag and the message text. Builder.show() inflates the layout, shows a non-cancelable
 * AlertDialog and returns an UpdateAppDialog that holds it. The close and update controls only
 * call the listener, which is read at click time, so it may be set after show() returns; closing
 * is left to dismiss().
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class UpdateAppDialog {
    private Builder builder;
    private AlertDialog alertDialog;

    public UpdateAppDialog(Builder builder) {
        this.builder = builder;
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    /**
     * Read inside the click lambdas rather than captured at build time, so a listener set after
     * show() still receives clicks.
     */
    private IOnClickListener listener;

    public void setOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private Context mActivity;
        /**
         * When true the close control is hidden, leaving the update button as the only action in
         * the dialog.
         */
        private boolean isForce = false;
        private String updateContent = "";

        public Builder(Context activity) {
            this.mActivity = activity;
        }

        public Builder needForceUpdate(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        public Builder showUpdateContent(String updateContent) {
            this.updateContent = updateContent;
            return this;
        }

        public UpdateAppDialog show() {
            return create();
        }

        private UpdateAppDialog create() {
            final UpdateAppDialog dialog = new UpdateAppDialog(this);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.update_wind_layout, null);
            UnicodeTextView closeTv = view.findViewById(R.id.closeTv);
            UnicodeTextView contentTv = view.findViewById(R.id.contentTv);
            UnicodeButtonView updateBtn = view.findViewById(R.id.updateBtn);
            // A null or empty updateContent falls back to the update_app_tips string resource.
            contentTv.setText(TextUtils.isEmpty(updateContent) ? ResUtil.getString(mActivity, R.string.update_app_tips) : updateContent);
            if (isForce) {
                closeTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(closeTv, View.GONE);
            }
            // Not cancelable, so the back key and outside touches do nothing and only dismiss()
            // closes it.
            dialog.alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog).setView(view).setCancelable(false).show();
            // Window attributes are changed after show(), once the window exists: a fixed x600
            // width and a height that follows the content.
            WindowManager.LayoutParams layoutParams = dialog.alertDialog.getWindow().getAttributes();
            layoutParams.width = (int) ResUtil.getDimen(mActivity, R.dimen.x600);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.alertDialog.getWindow().setAttributes(layoutParams);
            closeTv.setOnClickListener(v -> {
                if (dialog.listener != null) {
                    dialog.listener.onClose();
                }
            });
            updateBtn.setOnClickListener(v -> {
                if (dialog.listener != null) {
                    dialog.listener.onUpdate();
                }
            });
            return dialog;
        }

    }

    public interface IOnClickListener {
        void onClose();

        void onUpdate();
    }

}
