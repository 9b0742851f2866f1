/*
 * Shows a non-cancelable dialog that offers a free VIP grant, with an image loaded from a URL, a
 * claim button and a close icon. show() reads imgUrl immediately, so setInitPresentedImg must come
 * first. The presenter is read only when the claim button is tapped, and that tap calls its
 * addPublicPeriod(). The dialog closes only through the close icon or dismiss(); the claim button
 * does not close it.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.home.presenter.PublicVipPresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

/**
 * 赠送vip弹框
 */
public class GetPublicFreeVipDialog {
    private AlertDialog dialog;

    private PublicVipPresenter presenter;
    private String imgUrl;

    public void setInitPresentedImg(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public void setPresenter(PublicVipPresenter presenter){
        this.presenter = presenter;
    }

    public GetPublicFreeVipDialog show(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_get_public_free_vip, null);
        Button btnGet = (Button) v.findViewById(R.id.btn_get);
        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);

        new ImageLoadBuilder(activity).load(imgUrl).needCache(false).into(imageView).build();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no presenter set, a tap on the claim button does nothing.
                if (presenter != null) {
                    presenter.addPublicPeriod();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(v);
        // Blocks dismissal by the back key, leaving the close icon and dismiss() as the only ways
        // to close it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//去掉有方角的白色背景
        dialog.show();
        VdsAgent.showDialog(dialog);

        return this;
    }


    /**
     * Does nothing before show() has run or when the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Returns false before show() has created the dialog.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }
}
