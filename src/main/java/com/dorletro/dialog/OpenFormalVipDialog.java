/*
 * Shows a non-cancelable popup with a remote image, a close icon and an open button. Callers set
 * the image address and target URL first, then call show, which inflates the layout, routes both
 * buttons to this object's onClick and keeps the AlertDialog so dismiss can close it. The open
 * button launches a web pay screen when a URL is set and then closes the popup either way.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.home.presenter.PublicVipPresenter;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class OpenFormalVipDialog implements View.OnClickListener {


    private String imgUrl;
    private AlertDialog dialog;
    private PublicVipPresenter publicVipPresenter;
    private String openFormalVipUrl;

    public OpenFormalVipDialog(){

    }

    /**
     * Read only when show runs, so it must be set before show to affect the image.
     */
    public void setRenewImg(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setPresenter(PublicVipPresenter publicVipPresenter){
        this.publicVipPresenter = publicVipPresenter;
    }

    public void setOpenFormalVipUrl(String openFormalVipUrl) {
        this.openFormalVipUrl = openFormalVipUrl;
    }

    public OpenFormalVipDialog show(Activity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_formal_vip,null);
        ImageView mImageView = view.findViewById(R.id.imageView);
        Button btn_open = view.findViewById(R.id.btn_open);
        ImageView iv_close = view.findViewById(R.id.iv_close);

       // Caching is requested off for this image, so a changed image at the same address is not
       // served from a stored copy.
       new ImageLoadBuilder(activity)
                .load(imgUrl)
                .needCache(false)
                .into(mImageView)
                .build();


        iv_close.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(view);
        // Back key and outside taps do not close the popup; only the close icon or the open button
        // end it, through dismiss.
        builder.setCancelable(false);
        dialog = builder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        return this;
    }


    /**
     * Does nothing before show or after the dialog has closed, because of the null and isShowing
     * checks.
     */
    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.iv_close:
               dismiss();
               break;
           case R.id.btn_open:
               // With a null or empty URL nothing is launched, but the popup still closes below.
               if (!TextUtils.isEmpty(openFormalVipUrl)){
                   // Started from the clicked view's context, with the URL, a web-package flag and
                   // a fixed title passed as extras.
                   Intent intent = new Intent(v.getContext(), WebViewPayUtilActivity.class);
                   intent.putExtra("url", openFormalVipUrl);
                   intent.putExtra("isWebpack", true);
                   intent.putExtra("title", "精品VIP会员");
                   v.getContext().startActivity(intent);
               }
               dismiss();
               break;
       }
    }
}
