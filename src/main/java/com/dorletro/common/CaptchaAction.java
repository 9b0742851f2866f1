/*
 * Bridges a captcha web page to native code: page JavaScript calls captchaSuccess with a JSON
 * string or captchaCloase when the page closes, and each call is relayed to the listener given to
 * setIOnCaptchaListener. Success needs the keys CaptchaId, Randstr and Captcha. An empty string,
 * bad JSON or a missing key reports onFailed instead. With no listener set, every call is dropped.
 */
package com.dorletro.common;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dorletro.Interface.IOnCaptchaListener;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaAction {

    private IOnCaptchaListener mIOnCaptchaListener;

    /**
     * Called from page JavaScript on a WebView bridge thread rather than the main thread, so
     * listener callbacks run there too.
     */
    @JavascriptInterface
    public void captchaSuccess(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String CaptchaId = object.getString("CaptchaId");
                String Randstr = object.getString("Randstr");
                String Captcha = object.getString("Captcha");
                if(mIOnCaptchaListener != null){
                    mIOnCaptchaListener.onSuccess(CaptchaId, Randstr, Captcha);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(mIOnCaptchaListener != null){
                    mIOnCaptchaListener.onFailed();
                }
            }
        } else if (mIOnCaptchaListener != null){
            mIOnCaptchaListener.onFailed();
        }
    }

    @JavascriptInterface
    public void captchaCloase() {
        LogUtils.d("");
        if (mIOnCaptchaListener != null){
            mIOnCaptchaListener.onClose();
        }
    }

    public void setIOnCaptchaListener(IOnCaptchaListener IOnCaptchaListener) {
        mIOnCaptchaListener = IOnCaptchaListener;
    }
}
