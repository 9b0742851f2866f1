/*
 * Shows a non-cancelable promotional dialog with an image loaded from a URL and a close control.
 * The Builder collects the context, the image URL and an optional `IOnDialogClickListener`.
 * `show()` builds and displays the `AlertDialog`, resizes its window and wires the two taps. An
 * image tap notifies the listener and then closes the dialog, while a close tap only closes it.
 * The returned wrapper exposes `dismiss()` for closing from outside.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IOnDialogClickListener;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class MarketingActivitiesDialog {
    private Builder builder;
    private AlertDialog alertDialog;

    public MarketingActivitiesDialog(Builder builder) {
        this.builder = builder;
    }


    /**
     * No-op when the dialog was not created or is already hidden, so it is fine to call after a
     * tap has closed it.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    public static class Builder {
        private Context mActivity;
        private String imageUrl;

        public Builder(Context mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Optional: with no listener, an image tap still closes the dialog.
         */
        private IOnDialogClickListener listener;

        public Builder addListener(IOnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }


        public MarketingActivitiesDialog show() {
            return create();
        }

        private MarketingActivitiesDialog create() {
            MarketingActivitiesDialog marketingDialog = new MarketingActivitiesDialog(this);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.marketing_activities_layout, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            UnicodeTextView closeTv = view.findViewById(R.id.closeTv);
            // With an empty or null URL no load is started, and the image view keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(imageUrl)) {
                new ImageLoadBuilder(mActivity)
                        .load(imageUrl)
                        .into(imageView)
                        .build();
            }
            marketingDialog.alertDialog = new AlertDialog.Builder(mActivity)
                    .setView(view)
                    .setCancelable(false).show();
            // The window attributes are changed after `show()`. Width is fixed to the `x600`
            // dimension, height wraps the content, and a transparent background lets the layout's
            // own shape show.
            WindowManager.LayoutParams params = marketingDialog.alertDialog.getWindow().getAttributes();
            params.width = (int) ResUtil.getDimen(mActivity, R.dimen.x600);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            marketingDialog.alertDialog.getWindow().setAttributes(params);
            marketingDialog.alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener runs before dismissal, so it is called while the dialog is
                    // still on screen.
                    if (listener != null) {
                        listener.onClick();
                    }
                    marketingDialog.alertDialog.dismiss();
                }
            });

            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    marketingDialog.alertDialog.dismiss();
                }
            });

            return marketingDialog;
        }
    }
}
