/*
 * Requests SDK entry parameters for a class code from /api/data/class and turns the Rdata reply
 * into the entry-data JSON string passed to onSuccess along with the platform type. Code and
 * likeshuoType are required, while userName and token are sent only when non-empty. For the
 * TXCloud type, the UrlQuery and ArrangeCourseID fields of EnterData are copied into a new object
 * as Url and Subject; any other type passes EnterData through as it is. The caller's classSetting
 * JSON is then added under ClassSetting, and the last argument of onFailed tells whether the
 * failure came from a server reply.
 */
package com.dorletro.platform.platform.publics.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.builder.GetBuilder;
import com.dorletro.platform.http.callback.StringCallback;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.utils.LoggerUtils;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetSDKInitParamsApi {
    public void execute(final Activity activity, String code, String userName, String likeshuoType,
                        String token, final String classroomInfo, final String classSetting) {
        // Both required checks fail with CODE_PARAMS_EMPTY and isFromServer false before any
        // request is sent.
        if(TextUtils.isEmpty(code)) {
            onFailed(ErrorCodeConfig.CODE_PARAMS_EMPTY, activity.getResources().getString(R.string.code_can_not_be_empty), false);
            return;
        }

        if(TextUtils.isEmpty(likeshuoType)) {
            onFailed(ErrorCodeConfig.CODE_PARAMS_EMPTY, "likeshuoType不能为空", false);
            return;
        }

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(ApiConfig.CC_DOMAIN + "/api/data/class")
                .addParams("code", code)
                .addParams("likeshuoType", likeshuoType);

        if(!TextUtils.isEmpty(userName)) {
            getBuilder.addParams("userName", userName);
        }
        if(!TextUtils.isEmpty(token)) {
            getBuilder.addParams("token", token);
        }

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                    LoggerUtils.d("GetSDKInitParamsApi onError e = " + (e != null ? e.getMessage() : null));
                    // As with other transport errors here, the request id stands in the error-code
                    // position.
                    onFailed(id, e.getMessage(), false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LoggerUtils.d("GetSDKInitParamsApi onResponse response = " + response);
                    boolean isSuccess = false;
                    // Shadows the code parameter: from here on it holds the server's Rcode, and it
                    // defaults to CODE_RESULT_ERROR when that field is missing.
                    int code = ErrorCodeConfig.CODE_RESULT_ERROR;
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject dataObject = null;

                    if(rootObject.has("Rstatus")) {
                        isSuccess = rootObject.getBoolean("Rstatus");
                    }
                    if(rootObject.has("Rcode")) {
                        code = rootObject.getInt("Rcode");
                    }

                    if(isSuccess && code == ErrorCodeConfig.CODE_SUCCESS) {
                        if(rootObject.has("Rdata")) {
                            dataObject = rootObject.getJSONObject("Rdata");
                        }

                        // Defaults to 0 when absent. If Rdata was missing, dataObject is null
                        // here, the has call throws, and the catch reports CODE_PARSE_ERROR.
                        int MplatformType = 0;
                        if(dataObject.has("MplatformType")) {
                            MplatformType = dataObject.getInt("MplatformType");
                        }
                        JSONObject enterDataObject = new JSONObject();
                        // Example: for TXCloud, an EnterData with UrlQuery "a=1" and
                        // ArrangeCourseID "42" becomes {"Url":"a=1","Subject":"42"}; a missing
                        // field becomes an empty string.
                        if(MplatformType == LksEnum.MplatformType.TXCloud) {
                            JSONObject enterDataTempObject = null;
                            if(dataObject.has("EnterData")) {
                                enterDataTempObject = dataObject.getJSONObject("EnterData");
                            }
                            // Without EnterData the new object stays empty, but it still receives
                            // ClassSetting before being passed on.
                            if(enterDataTempObject != null) {
                                Object Url = "";
                                Object Subject = "";
                                if(enterDataTempObject.has("UrlQuery")) {
                                    Url = enterDataTempObject.getString("UrlQuery");
                                }
                                if(enterDataTempObject.has("ArrangeCourseID")) {
                                    Subject = enterDataTempObject.getString("ArrangeCourseID");
                                }
                                enterDataObject.put("Url", Url);
                                enterDataObject.put("Subject", Subject);
                            }
                        }else {
                            // Other types reuse the server's own EnterData object, so ClassSetting
                            // is added into it directly; without EnterData an empty object is
                            // used.
                            if(dataObject.has("EnterData")) {
                                enterDataObject = dataObject.getJSONObject("EnterData");
                            }
                        }

                        addClassSetting(enterDataObject, classSetting);
                        onSuccess(activity, MplatformType, enterDataObject.toString(), classroomInfo);
                    }else {
                        String Rmsg = "";
                        if(rootObject.has("Rmsg")) {
                            Rmsg = rootObject.getString("Rmsg");
                        }
                        // Only this path sets isFromServer to true, and it carries the server's
                        // Rcode and Rmsg.
                        onFailed(code, Rmsg, true);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, including a missing Rdata, report CODE_PARSE_ERROR with
                    // isFromServer false.
                    onFailed(ErrorCodeConfig.CODE_PARSE_ERROR, e.getMessage(), false);
                }
            }
        });
    }

    private void addClassSetting(JSONObject enterDataObject, String classSetting) {
        // Nothing is added for an empty setting string. Invalid JSON is printed and skipped, so
        // onSuccess still runs, just without ClassSetting.
        if(enterDataObject == null || TextUtils.isEmpty(classSetting)) {
            return;
        }

        try {
            enterDataObject.put("ClassSetting", new JSONObject(classSetting));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enterDataStr is the serialized entry object, with ClassSetting included whenever a valid
     * setting was supplied.
     */
    public abstract void onSuccess(Activity activity, int MplatformType, String enterDataStr, String classroomInfo);

    public abstract void onFailed(int errCode, String errMsg, boolean isFromServer);
}
