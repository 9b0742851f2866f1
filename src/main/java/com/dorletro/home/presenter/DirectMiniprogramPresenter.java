/*
 * Checks in two requests whether a small-class live link should be offered, then hands its data to
 * a listener. getWechatCode asks for a status. Only when that response has status true and its
 * data says show does getWecahtId request the link data. Only a successful second response reaches
 * OnDirectStatusListener.onWechatData. loadData does nothing, so a caller must start the chain
 * with getWechatCode, and a failure in either request is ignored without any callback.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.WechatData;
import com.dorletro.bean.WechatDirectData;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONObject;

/**
 * 小班直播判断通知提醒
 *
 */

public class DirectMiniprogramPresenter extends SyvaNoPresenter {
    /**
     * May be null; getWecahtId then discards the received data.
     */
    private OnDirectStatusListener mListener;

    public interface OnDirectStatusListener {
        void onWechatData(WechatData.Data data);
    }

    public DirectMiniprogramPresenter(SyvaNoView baseView, OnDirectStatusListener listener) {
        super(baseView);
        mListener = listener;
    }

    @Override
    public void loadData() {
    }

    /**
     * 查看是否进入小班直播
     **/
    public void getWechatCode() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getWechatCode..." + result);
                // Once the view has been detached, the response is dropped and the second request
                // is never sent.
                if (view == null) {
                    return;
                }
                WechatDirectData wecahtData = GsonInstance.getGson().fromJson(result, WechatDirectData.class);
                if (wecahtData.getStatus()) {
                    if (wecahtData.getData().getShow()) {
                        getWecahtId();
                    }
                }
            }

            @Override
            public void onError(int code) {
            }
        }, Api.get_direct_wechat_status, jsonObject.toString(), this);
    }

    public void getWecahtId() {//微信小班直播跳转id
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getWecahtId..." + result);
                if (view == null) {
                    return;
                }
                WechatData wecahtData = GsonInstance.getGson().fromJson(result, WechatData.class);
                // Both a true status and a non-null listener are needed before the data is passed
                // on.
                if (wecahtData.getStatus() && mListener != null) {
                    mListener.onWechatData(wecahtData.getData());
                }

            }

            @Override
            public void onError(int code) {
            }
        }, Api.get_wechat_info, jsonObject.toString(), this);
    }
}
