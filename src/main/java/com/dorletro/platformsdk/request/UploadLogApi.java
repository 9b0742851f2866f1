/*
 * Uploads a block of client log text for a class code to the platform domain as JSON holding the
 * content and a platform label. The label depends on whether the device is a tablet. The class is
 * concrete with no result callbacks, and the reply or error goes only to LogUtils.
 */
package com.dorletro.platformsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogApi {

    public synchronized void execute(Context context, String code, String content) {

        // A null or empty code or content returns before any request is built.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(content))
            return;

        String urlPath = ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/room/client/log\n?code=" + code;

        JSONObject o = new JSONObject();
        try {
            o.put("content", content);
            // ScreenUtils.isTabletDevice picks "AndroidTablet" for tablets and "Android" for other
            // devices.
            o.put("platform", ScreenUtils.isTabletDevice(context) ? "AndroidTablet" : "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(urlPath)
                .content(o.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {
                        LogUtils.d("'");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d("");
                    }
                });
    }
}
