/*
 * Builds a dialog that cannot be cancelled by back or an outside touch; only its two buttons close
 * it. The add button calls onAdd and dismisses. The close button works in two steps. In step 1, it
 * swaps the background image and button text to a retention view and moves to step 2 without
 * closing; in step 2, it dismisses. create() must run before show(), since show() does nothing
 * until the AlertDialog exists.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class DirectWechatDialog {
    private Builder builder;
    /**
     * Assigned in Builder.create(); show() and dismiss() do nothing before that.
     */
    private AlertDialog alertDialog;

    public DirectWechatDialog(Builder builder) {
        this.builder = builder;
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Width and height are applied after show(), so the dialog spans the full screen width and
     * wraps its content height.
     */
    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
            VdsAgent.showDialog(alertDialog);
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);
        }
    }

    public static class Builder{
        private Context mActivity;
        /**
         * Starting at 2 through setStep skips the retention view, so the first tap on close
         * dismisses the dialog.
         */
        private int mStep = 1;//1:为第一步，2：为第二步，已展示挽留

        public Builder(Context mActivity) {
            this.mActivity = mActivity;
        }


        public Builder setStep(int step) {
            mStep = step;
            return this;
        }

        private OnClickListener listener;

        public Builder addListener(OnClickListener clickListener) {
            listener = clickListener;
            return this;
        }

        public DirectWechatDialog create(){
            DirectWechatDialog dialog = new DirectWechatDialog(this);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.diaolog_direct_wechat_layout, null);
            UnicodeButtonView addBtn = view.findViewById(R.id.tv_add);
            ImageView closeBtn = view.findViewById(R.id.iv_btn_close);
            ImageView bgImage = view.findViewById(R.id.iv_bg);

            // setCancelable(false) blocks the back key and outside touches, leaving the two
            // buttons as the only ways to close the dialog.
            dialog.alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog).setView(view).setCancelable(false).create();
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onAdd();
                    }
                    // Dismisses after onAdd whether or not a listener was added.
                    dialog.alertDialog.dismiss();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // mStep is a Builder field read at tap time, so setStep after create() still
                    // takes effect, and dialogs made by the same Builder share it.
                    if (mStep == 1) {
                        mStep = 2;
                        //改为挽留
                        showDetention(bgImage, addBtn);
                        return;
                    }
                    dialog.alertDialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Replaces the background image and button text to present the retention view in place of
         * the original.
         */
        private void showDetention(ImageView bgImage, UnicodeButtonView add) {
            bgImage.setImageResource(R.drawable.direct_wechat_bg2);
            add.setText("继续戳我");
        }
    }

    /**
     * The add button calls onAdd.
     */
    public interface OnClickListener {
        void onAdd();

        void onDiscard();
    }
}
