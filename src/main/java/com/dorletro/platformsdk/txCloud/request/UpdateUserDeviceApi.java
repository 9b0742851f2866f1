/*
 * Sends a user's device list to the platform as a JSON PUT to the room device endpoint, with the
 * room code as a query parameter. Each call first cancels the request that the previous call on
 * this instance sent, using the previous devices string as the tag, so an older update is asked to
 * stop before a newer one goes out. Responses and errors are only logged.
 */
package com.dorletro.platformsdk.txCloud.request;

import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.syvaNo.util.LogUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserDeviceApi {
    /**
     * Tag of the last request sent. When it is null or empty, nothing is cancelled.
     */
    private String mOldTag;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Synchronized so that cancelling the old tag, storing the new one and sending happen together
     * for threads sharing this instance.
     */
    public synchronized void execute(String roomCoede,final String userDevices,String userId) {
        LogUtils.d("UpdateUserDeviceApi" + " userDevices = " + userDevices);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userDevices" , userDevices);
            jsonObject.put("userId" , userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(mOldTag)) {
                OkHttpUtils.getInstance().cancelTag(mOldTag);
            }
            // The devices string doubles as the request tag, so identical payloads share a tag.
            mOldTag = userDevices;
            OkHttpUtils
                    .put()
                    .requestBody(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                    .url(ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/room/user/device" + "?" + "code=" + roomCoede)
                    .tag(userDevices)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Object tag, Call call, Exception e, int id) {
                            LogUtils.e(TAG + ".execute onError" + " -- e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.d(TAG + ".execute onResponse" + " -- userDevices = " + userDevices);
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
