/*
 * Fetches a user's device history for a class code from the platform domain and parses the body
 * with the shared Gson into TXUserHistoryDeviceListModel. A server code of "000000" sends the
 * parsed device list to onSuccess. A transport error, empty body, null parse, other server code or
 * thrown exception calls onFailed with a code and a message.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.txCloud.model.TXUserHistoryDeviceListModel;
import com.dorletro.platformsdk.txCloud.model.TXUserHistoryDeviceModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import java.util.List;

import okhttp3.Call;

public abstract class GetUserDeviceApi {

    private final String TAG = getClass().getSimpleName();

    /**
     * 调用入口
     *
     * @param code 开课码
     */
    public synchronized void execute(String code) {

        LoggerUtils.d("GetUserDeviceApi.execute"
                + " -- " + "code = " + code);

        String urlPath = ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/room/user/device";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {

                        LoggerUtils.d("GetUserDeviceApi.execute onError = " + e.getMessage());

                        // On a transport failure the request id is used as the code.
                        onFailed(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LoggerUtils.d("GetUserDeviceApi.execute response = " + response);

                        if (TextUtils.isEmpty(response)) {
                            // An empty body is reported as CODE_RESULT_ERROR, with a null message.
                            onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, null);
                        } else {
                            try {
                                Gson gson = GsonInstance.getGson();
                                TXUserHistoryDeviceListModel result = gson.fromJson(response, TXUserHistoryDeviceListModel.class);
                                if (result != null) {
                                    // Only the exact string "000000" succeeds. result.data is
                                    // passed without a null check, so onSuccess gets null when the
                                    // body has no "data" field, because Gson leaves absent fields
                                    // null.
                                    if ("000000".equals(result.code)) {
                                        onSuccess(result.data);
                                    } else {
                                        // A server failure passes the request id, not the server
                                        // code. For example, {"code":"100002","msg":"m"} becomes
                                        // onFailed(id, "m").
                                        onFailed(id, result.msg);
                                    }
                                } else {
                                    onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, null);
                                }
                            } catch (Exception e) {
                                // Gson errors and exceptions thrown by onSuccess both land here
                                // with CODE_RESULT_ERROR, the same code as an empty body. Only the
                                // message tells these cases apart.
                                onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, e.getMessage());
                            }
                        }
                    }
                });
    }

    public abstract void onSuccess(List<TXUserHistoryDeviceModel> devices);

    public abstract void onFailed(int code, String errorMessage);
}
