/*
 * Reports a login error for a room to the CC error callback endpoint as a form POST, without
 * waiting on the result. The response and any failure are only logged.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.StringCallback;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import okhttp3.Call;

/**
 * CC上报错误
 */
public class CCSystemErrorCallbackApi {

    public void execute(Context context, String roomId, String objectId, int code, String errMsg) {
        // Without a context, a room id and an object id, nothing is sent.
        if (context == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(objectId)) {
            return;
        }
        OkHttpUtils.post().url(ApiConfig.CC_DOMAIN + "/api/callback/bokecc/error")
                .addParams("ErrorType", "LOGINERR")
                .addParams("RoomId", roomId)
                .addParams("ObjectId", objectId)
                .addParams("DeviceType", "android-"
                        + Build.MODEL
                        + ",AppName=" + AppUtils.getAppName()
                        + ",AppVersionName=" + AppUtils.getAppVersionName()
                        + ",platformVersionName=2.3,code="
                        + code
                        + ",errMsg="
                        + errMsg)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("CCSystemErrorCallbackApi onError e = " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("CCSystemErrorCallbackApi onResponse response = " + response);
            }

        });
    }
}
