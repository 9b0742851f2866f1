/*
 * Builds a status dialog with an image, title, tip text, an action button and an optional close
 * control, configured through Builder and shown as soon as build runs. Any text left null or
 * empty, and an image id of 0, keep what the layout defines. The action button reports to
 * IOnStatusListener, read at tap time, and never closes the dialog; the close control, hidden
 * unless showCloseBtn(true) was set, dismisses it directly. Because the dialog is not cancelable,
 * a caller that hides the close control must call cancel itself, typically from onNext.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;


public class SystemStatusDialog {

    /**
     * Assigned only by Builder.create; it stays null for instances from the public constructor, in
     * which case cancel does nothing.
     */
    private AlertDialog alertDialog;

    public SystemStatusDialog() {
    }

    /**
     * Dismisses only when the dialog exists and is still showing, so repeated calls are harmless.
     */
    public void cancel() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private @DrawableRes
        int imageId;
        private String title;
        private String tips;
        private String btnText;
        /**
         * Defaults to false, so the close control is GONE unless showCloseBtn(true) is called.
         */
        private boolean show;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(@DrawableRes int resid) {
            imageId = resid;
            return this;
        }

        /**
         * A null or empty title keeps the layout's title text.
         */
        public Builder setTitile(String title) {
            this.title = title;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder showCloseBtn(boolean show) {
            this.show = show;
            return this;
        }

        private SystemStatusDialog create() {
            final SystemStatusDialog dialog = new SystemStatusDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.system_status_wind_layout, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            UnicodeTextView titleView = view.findViewById(R.id.titleTv);
            UnicodeTextView tipsView = view.findViewById(R.id.tipsTv);
            UnicodeTextView closeView = view.findViewById(R.id.closeTv);
            UnicodeTextView nextView = view.findViewById(R.id.nextBtn);
            // The close control's visibility is set before the dialog is shown, and VdsAgent
            // receives the same VISIBLE or GONE value.
            closeView.setVisibility(show ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(closeView, show ? View.VISIBLE : View.GONE);
            // Each setting overrides the layout only when present: the image for a non-zero id,
            // and each text when it is neither null nor "".
            if (imageId != 0) {
                imageView.setImageResource(imageId);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
            if (!TextUtils.isEmpty(btnText)) {
                nextView.setText(btnText);
            }
            // setCancelable(false) blocks back presses and outside taps. show() runs before sizing
            // because the window must exist for its attributes to be changed.
            dialog.alertDialog = new AlertDialog.Builder(context).setView(view)
                    .setCancelable(false)
                    .show();
            // Width becomes the x600 dimension and height wraps the content; the transparent
            // background removes the default dialog frame behind the layout.
            WindowManager.LayoutParams params = dialog.alertDialog.getWindow().getAttributes();
            params.width = (int) ResUtil.getDimen(context, R.dimen.x600);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.alertDialog.getWindow().setAttributes(params);
            dialog.alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });
            // The action button only forwards to the listener; it does not dismiss, and with no
            // listener set a tap does nothing.
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog.onStatusListener != null) {
                        dialog.onStatusListener.onNext();
                    }
                }
            });
            return dialog;
        }

        /**
         * Each call inflates and shows a new dialog.
         */
        public SystemStatusDialog build() {
            return create();
        }
    }

    /**
     * Read inside the click handler, so it can be set after build has already shown the dialog.
     */
    private IOnStatusListener onStatusListener;

    public void setOnStatusListener(IOnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public interface IOnStatusListener {
        void onNext();
    }
}
