/*
 * Looks up a user's avatar and gender with a GET to /api/shared/user/<id> and passes the Rdata
 * object, mapped by Gson to UserAvaterAndGenderModel, to onAvaterAndGender. Both execute overloads
 * parse replies the same way. The first looks up userId itself and can be switched off by the SDK
 * manager callback; the second looks up targetUserId but still reports the result under userId.
 * Network errors, empty replies, replies without Rdata and org.json errors are only logged, so the
 * callback does not run for them.
 */
package com.dorletro.platform.platform.publics.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.StringCallback;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetUserAvaterAndGenderApi {
    public void execute(final Context context, final String userId) {
        // Skips the request when the id or context is missing, or when a registered
        // SDKManagerCallback returns false from onGetIsRequestAvaterAndGenser; with no callback
        // registered, the request goes ahead.
        if(TextUtils.isEmpty(userId) || context == null || (CallbackManager.getInstance().SDKManagerCallback != null && !CallbackManager.getInstance().SDKManagerCallback.onGetIsRequestAvaterAndGenser())) {
            return;
        }

        OkHttpUtils
                .get()
                .url(ApiConfig.CC_DOMAIN + "/api/shared/user/" + userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoggerUtils.d("GetUserAvaterAndGenderApi onError e = " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LoggerUtils.d("GetUserAvaterAndGenderApi onResponse response = " + response);

                if(!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        // getJSONObject throws JSONException unless Rdata is an object, so a null
                        // or non-object Rdata ends in the catch and no callback runs.
                        if(rootObject.has("Rdata")) {
                            JSONObject RdataObject = rootObject.getJSONObject("Rdata");
                            if(RdataObject != null) {
                                UserAvaterAndGenderModel userAvaterAndGenderModel = GsonInstance.getGson().fromJson(RdataObject.toString(), UserAvaterAndGenderModel.class);
                                // userId is passed back so the subclass can tell which request
                                // this answer belongs to.
                                onAvaterAndGender(userId, userAvaterAndGenderModel);
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks only userId and context and does not consult the SDK manager switch. targetUserId is
     * appended to the path as given, so a null value becomes the text "null" through string
     * concatenation.
     */
    public void execute(final Context context, final String userId, String targetUserId) {
        if(TextUtils.isEmpty(userId) || context == null) {
            return;
        }

        OkHttpUtils
                .get()
                .url(ApiConfig.CC_DOMAIN + "/api/shared/user/" + targetUserId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("GetUserAvaterAndGenderApi onError e = " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("GetUserAvaterAndGenderApi onResponse response = " + response);

                if(!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        if(rootObject.has("Rdata")) {
                            JSONObject RdataObject = rootObject.getJSONObject("Rdata");
                            if(RdataObject != null) {
                                UserAvaterAndGenderModel userAvaterAndGenderModel = GsonInstance.getGson().fromJson(RdataObject.toString(), UserAvaterAndGenderModel.class);
                                // Reported under userId, not targetUserId, so the subclass
                                // receives the caller's id together with the target's data.
                                onAvaterAndGender(userId, userAvaterAndGenderModel);
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public abstract void onAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel);
}
