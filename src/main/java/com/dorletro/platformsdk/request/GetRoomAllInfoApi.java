/*
 * Loads the room configuration for a class code from the platform domain and parses it with the
 * shared Gson into RoomAllInfoModel. When both data and data.platform are present, onSuccess
 * receives data along with the activity, code, object, course id, user id and headers that were
 * given to execute. Of these, only code goes into the request, so the subclass gets its own
 * context back together with the result. Every other outcome (transport error, empty body, null
 * parse, missing data or platform, or an exception) goes to onFailed with the activity.
 */
package com.dorletro.platformsdk.request;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.config.ErrorCodeConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.RoomAllInfoModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import java.util.Map;

import okhttp3.Call;

public abstract class GetRoomAllInfoApi {

    /**
     * 调用入口
     *
     * @param activity 当前activity
     * @param code     开课码
     */
    public synchronized void execute(final Activity activity, String code, final Object o, String arrangeCourseId, String userId, Map<String, String> headers) {

        LoggerUtils.i("GetRoomAllInfoApi.execute"
                + " -- " + "activity = " + activity
                + " , " + "code = " + code
                + " , " + "Object = " + o);

        String urlPath = ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/room/config";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {

                        LoggerUtils.w("GetRoomAllInfoApi.execute.onError"
                                + " -- " + "e = " + e.getMessage());

                        // On a transport failure the request id becomes the numeric code, and the
                        // server error code is "".
                        onFailed(id, "", activity, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LoggerUtils.i("GetRoomAllInfoApi.execute.onResponse"
                                + " -- " + "response = " + response);

                        if (TextUtils.isEmpty(response)) {
                            // An empty body is reported as CODE_RESULT_ERROR, with an empty server
                            // code and a null message.
                            onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, "", activity, null);
                        } else {
                            try {
                                Gson gson = GsonInstance.getGson();
                                RoomAllInfoModel result = gson.fromJson(response, RoomAllInfoModel.class);
                                if (result != null) {
                                    // Both data and data.platform must be non-null. For example,
                                    // {"code":"X","msg":"m","data":{}} has no platform and leads
                                    // to onFailed(id, "X", activity, "m").
                                    if (result.data != null && result.data.platform != null) {
                                        onSuccess(activity, code, o, result.data, arrangeCourseId, userId, headers);
                                    } else {
                                        onFailed(id, result.code, activity, result.msg);
                                    }
                                } else {
                                    onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, "", activity, null);
                                }
                            } catch (Exception e) {
                                // Every exception in this block ends here as CODE_PARSE_ERROR,
                                // whether from Gson or thrown by onSuccess itself, so onFailed can
                                // follow onSuccess for the same response.
                                onFailed(ErrorCodeConfig.CODE_PARSE_ERROR, "", activity, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The arguments of execute arrive here unchanged, next to result.data.
     */
    public abstract void onSuccess(Activity activity, String code, Object o, RoomAllInfoDataModel result, String arrangeCourseId, String userId, Map<String, String> headers);

    public abstract void onFailed(int code, String errorCode, Activity activity, String errorMessage);
}
