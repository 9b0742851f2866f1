/*
 * Fetches a classroom's configuration for a code with a GET to /api/data/class/info and reports
 * either the parsed PlatformConfigInfoModel or an error through two abstract callbacks. The reply
 * is read as a JSON envelope: Rstatus and Rcode decide success, Rdata holds the model and Rmsg the
 * failure text. Empty input, transport errors, server failures and parse errors all end in
 * onFailed, each with its own error code.
 */
package com.dorletro.platform.platform.publics.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.StringCallback;
import com.dorletro.platform.model.PlatformConfigInfoModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetPlatformConfigInfoApi {
    public void execute(final Activity activity, final String code, final String classroomInfo) {
        LoggerUtils.d("GetPlatformConfigInfoApi.execute activity = " + activity + " code = " + code + " classroomInfo = " + classroomInfo);

        // An empty or null code fails at once with CODE_PARAMS_EMPTY and a localized message, and
        // no request is sent; activity supplies that text, so it must not be null.
        if(TextUtils.isEmpty(code)) {
            onFailed(ErrorCodeConfig.CODE_PARAMS_EMPTY, activity.getResources().getString(R.string.code_can_not_be_empty));
            return;
        }

        LogUtils.d("ApiConfig.CC_DOMAIN + ApiConfig.GET_PLATFORM_CONFIG_INFO = " + ApiConfig.CC_DOMAIN + "/api/data/class/info");
        OkHttpUtils
                .get()
                .url(ApiConfig.CC_DOMAIN + "/api/data/class/info")
                .addParams("code", code)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoggerUtils.d("GetPlatformConfigInfoApi.execute e = " + e.getMessage());
                // For transport errors, the request id is passed as the error code rather than an
                // ErrorCodeConfig value.
                onFailed(id, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LoggerUtils.d("GetPlatformConfigInfoApi.execute onResponse response = " + response);
                    // Missing fields count as failure: without Rstatus, isSuccess stays false, and
                    // without Rcode, the code stays CODE_RESULT_ERROR.
                    boolean isSuccess = false;
                    int rcode = ErrorCodeConfig.CODE_RESULT_ERROR;
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject dataObject = null;

                    if(rootObject.has("Rstatus")) {
                        isSuccess = rootObject.getBoolean("Rstatus");
                    }
                    if(rootObject.has("Rcode")) {
                        rcode = rootObject.getInt("Rcode");
                    }

                    // Success needs both Rstatus true and Rcode equal to CODE_SUCCESS; for
                    // example, Rstatus true with any other Rcode goes to onFailed with that Rcode
                    // and Rmsg.
                    if(isSuccess && rcode == ErrorCodeConfig.CODE_SUCCESS) {
                        if(rootObject.has("Rdata")) {
                            dataObject = rootObject.getJSONObject("Rdata");
                        }

                        // If Rdata is absent, dataObject stays null, the toString call throws, and
                        // the catch reports CODE_PARSE_ERROR.
                        PlatformConfigInfoModel platformConfigInfoModel = GsonInstance.getGson().fromJson(dataObject.toString(), PlatformConfigInfoModel.class);
                        // A null model is reported as CODE_RESULT_ERROR with the
                        // classroom_config_empty text.
                        if(platformConfigInfoModel == null) {
                            onFailed(ErrorCodeConfig.CODE_RESULT_ERROR, activity.getResources().getString(R.string.classroom_config_empty));
                            return;
                        }
                        onSuccess(activity, code, classroomInfo, platformConfigInfoModel);
                    }else {
                        String Rmsg = "";
                        if(rootObject.has("Rmsg")) {
                            Rmsg = rootObject.getString("Rmsg");
                        }
                        onFailed(rcode, Rmsg);
                    }
                }catch (Exception e) {
                    LoggerUtils.d("GetPlatformConfigInfoApi.execute onResponse e = " + e.getMessage());
                    e.printStackTrace();
                    // Any exception in this block, including one thrown from onSuccess, ends here
                    // as CODE_PARSE_ERROR with the exception message.
                    onFailed(ErrorCodeConfig.CODE_PARSE_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Receives the original code and classroomInfo unchanged, next to the parsed model.
     */
    public abstract void onSuccess(Activity activity, String code, String classroomInfo, PlatformConfigInfoModel platformConfigInfoModel);

    public abstract void onFailed(int errCode, String errMsg);
}
