/*
 * Translates free text for a class code with a GET to the platform domain, sending code and text
 * as query parameters. The response's "data" object is turned back into text and mapped by the
 * shared Gson onto TranslateModel for onSuccess. Transport errors, and any exception while parsing
 * or inside onSuccess, go to onFailed with the request id.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.TranslateModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class TranslateApi {

    /**
     * 调用入口
     *
     * @param code    开课码
     * @param content 待翻译文本
     */
    public synchronized void execute(String code, String content) {

        String urlPath = ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/text/translate";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addParams("code", code)
                .addParams("text", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {

                        LoggerUtils.e("GetUserInfoApi.execute.onError"
                                + " -- " + "id = " + id
                                + " , " + "response = " + response);

                        // The request id is the code and the exception message is the text.
                        onFailed(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            LoggerUtils.d("GetUserInfoApi.execute.onResponse"
                                    + " -- " + "response = " + response);

                            // An empty body returns from inside the try without any callback.
                            if (TextUtils.isEmpty(response))
                                return;

                            JSONObject jsonObject = null;

                            // A missing or null "data" makes getJSONObject throw. For example,
                            // {"data":null} goes to the catch and then to onFailed(id, message).
                            jsonObject = new JSONObject(response).getJSONObject("data");
                            // Serializing "data" again lets Gson map just that inner object onto
                            // TranslateModel.
                            TranslateModel result = GsonInstance.getGson().fromJson(jsonObject.toString(), TranslateModel.class);
                            onSuccess(result);

                        } catch (Exception e) {

                            LoggerUtils.e("GetUserInfoApi.execute.onResponse"
                                    + " -- " + "response = " + response);

                            // An exception thrown by onSuccess is caught here too, so onFailed can
                            // follow onSuccess for the same response.
                            onFailed(id, e.getMessage());
                        }
                    }
                });
    }

    public abstract void onSuccess(TranslateModel result);

    public abstract void onFailed(int code, String errorMessage);
}
