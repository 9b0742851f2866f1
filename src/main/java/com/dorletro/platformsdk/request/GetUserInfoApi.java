/*
 * Fetches user information for a class code and user id from the platform domain. The response's
 * "data" object is turned back into text and mapped by the shared Gson onto LKSUserInfoModel,
 * which goes to onSuccess. Transport errors, and any exception while parsing or inside onSuccess,
 * go to onFailed with the request id.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.LKSUserInfoModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetUserInfoApi {

    /**
     * 调用入口
     *
     * @param code 开课码
     */
    public synchronized void execute(String code, String userId) {

        String urlPath = ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/user/info";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addParams("code", code)
                .addParams("userId", userId)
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

                            // An empty body returns from inside the try without any callback, so
                            // the caller gets no result for it.
                            if (TextUtils.isEmpty(response))
                                return;

                            JSONObject jsonObject = null;

                            // getJSONObject throws when "data" is missing, null or not an object.
                            // For example, {"code":"1","data":null} raises a JSONException and
                            // leads to onFailed(id, message).
                            jsonObject = new JSONObject(response).getJSONObject("data");
                            // Turning "data" back into a string lets Gson map just that inner
                            // object, leaving out the wrapper's other fields.
                            LKSUserInfoModel result = GsonInstance.getGson().fromJson(jsonObject.toString(), LKSUserInfoModel.class);
                            onSuccess(result);

                        } catch (Exception e) {

                            LoggerUtils.e("GetUserInfoApi.execute.onResponse"
                                    + " -- " + "response = " + response);

                            // Exceptions thrown by onSuccess are also caught here, so onFailed can
                            // follow onSuccess for one response.
                            onFailed(id, e.getMessage());
                        }
                    }
                });
    }

    public abstract void onSuccess(LKSUserInfoModel result);

    public abstract void onFailed(int code, String errorMessage);
}
