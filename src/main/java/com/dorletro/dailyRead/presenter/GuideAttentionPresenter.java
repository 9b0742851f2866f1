/*
 * Handles the follow-guide screen. loadData fetches the daily-read status and passes non-null data
 * to the view. saveImage loads an image as a Bitmap through ImageLoadBuilder, with this presenter
 * as the listener. onReady writes the bitmap through Util.saveBitmap, and onFailed reports the
 * failure, both by toast.
 */
package com.dorletro.dailyRead.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.GuideAttentionView;
import com.dorletro.utils.Util;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import org.json.JSONObject;

public class GuideAttentionPresenter extends SyvaNoPresenter<GuideAttentionView> implements ImageLoadBuilder.BitmapListener {
    public GuideAttentionPresenter(GuideAttentionView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Each screen load sends exactly one status request.
        getTtnStatus();
    }

    public void getTtnStatus(){
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view!=null)view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG,"getTtnStatus..."+s);
                if (view==null)return;
                view.cancelLoadingDialog();
                handleJson(s,true);
                DailyReadStatusBean dailyReadStatusBean = GsonInstance.getGson().fromJson(s,DailyReadStatusBean.class);
                // Status and data must both hold; otherwise the view gets no call, unlike
                // DailyReadHomePresenter, which passes null.
                if (dailyReadStatusBean.isStatus()&&dailyReadStatusBean.getData()!=null){
                    view.onDailyReadStatus(dailyReadStatusBean.getData());
                }
            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(i);
            }
        },Api.ttn_get_status,jsonObject.toString(),this);
    }


    public void saveImage(String imageUrl) {
        // The bitmap arrives asynchronously in onReady, or an error in onFailed.
        new ImageLoadBuilder(view.getContext()).buildForBitmap(imageUrl, this);
    }

    @Override
    public void onReady(Bitmap bitmap) {
        if (view==null||bitmap==null)return;
         // A non-empty returned string counts as success, so an empty result produces no toast.
         String result = Util.saveBitmap(view.getContext(),bitmap);
         if (!TextUtils.isEmpty(result))
            view.showToast("图片保存成功");
    }

    @Override
    public void onFailed(GlideException e) {
        if (view!=null)view.showToast("保存图片失败！");
    }
}
