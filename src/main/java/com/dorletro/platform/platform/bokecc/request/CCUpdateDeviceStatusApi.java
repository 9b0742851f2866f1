/*
 * Pushes one student's device status for a room to the CC device status endpoint as a JSON POST
 * body. The DeviceStatusModel is serialised with the shared Gson instance and placed under
 * "device", next to roomId, userId and an operateType of 1. The reply body is not parsed, and
 * success and failure are only logged.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.Callback;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送设备状态
 */

public class CCUpdateDeviceStatusApi {

    public void execute(final Context context, String roomId, String studentId, DeviceStatusModel device) {
        // If any argument is null or empty, no request is made.
        if (context != null && device != null && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(studentId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomId", roomId);
                jsonObject.put("userId", studentId);
                // Re-parsing the Gson output into a JSONObject nests the device as an object.
                // Putting the raw string there would store it as an escaped string value instead.
                jsonObject.put("device", new JSONObject(GsonInstance.getGson().toJson(device)));
                LoggerUtils.d("CCUpdateDeviceStatusApi JSON = " + new JSONObject(GsonInstance.getGson().toJson(device)));
                jsonObject.put("operateType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            OkHttpUtils.postString().url(ApiConfig.CC_DOMAIN + "/api/callback/bokecc/devicestatus")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is never read; null is returned as the parsed result.
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoggerUtils.d("CCUpdateDeviceStatusApi.execute onError call = " + call + " e = " + e + " id = " + id);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            LoggerUtils.d("CCUpdateDeviceStatusApi.execute onResponse response = " + response);
                        }
                    });
        }
    }
}
