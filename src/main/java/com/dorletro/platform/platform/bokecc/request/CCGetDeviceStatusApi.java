/*
 * Fetches the current device status of the participants in a live room from the CC callback
 * endpoint and hands the parsed result to a subclass. A caller subclasses this class, implements
 * onGetDeviceStatus and then calls execute with a context and a room id. The request is tagged
 * with the context. The response's Rdata object is turned into a map from each key to a
 * DeviceStatusModel, parsed with the shared Gson instance. A failed request or a parse exception
 * reports null to the same method.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.StringCallback;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 获取直播间内的设备状态
 */
public abstract class CCGetDeviceStatusApi {

    public void execute(final Context context, String roomId) {
        LoggerUtils.d("CCGetDeviceStatusApi.execute  roomId = " + roomId);
        // With a null context or an empty room id no request is sent, and onGetDeviceStatus is not
        // called.
        if (!TextUtils.isEmpty(roomId) && context != null) {
            OkHttpUtils.get()
                    .tag(context)
                    .url(ApiConfig.CC_DOMAIN
                            + "/api/callback/bokecc/getcurrdevicestatus")
                    .addParams("roomId", roomId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoggerUtils.d("CCGetDeviceStatusApi.execute  onError e  = " + (e != null ? e.getMessage() : null));
                            // A network failure reports null, so implementers must handle a null
                            // map as well as a filled one.
                            onGetDeviceStatus(null);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LoggerUtils.d("CCGetDeviceStatusApi.execute  onResponse response  = " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // Only the Rdata member is read, and each of its keys maps to
                                    // one nested object: Rdata {"a":{...},"b":{...}} yields a
                                    // two-entry map keyed "a" and "b".
                                    if (jsonObject.has("Rdata")) {
                                        jsonObject = jsonObject.getJSONObject("Rdata");
                                        if (jsonObject != null && jsonObject.keys() != null) {
                                            Iterator<String> iterator = jsonObject.keys();
                                            Map<String, DeviceStatusModel> deviceMap = new HashMap<>();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                if (jsonObject.has(key)) {
                                                    // getJSONObject throws if a value is not an object,
                                                    // and so does a Gson mismatch. Either one abandons
                                                    // the whole map and falls to the catch, which
                                                    // reports null rather than a partial map.
                                                    deviceMap.put(key, GsonInstance.getGson().fromJson(jsonObject.getJSONObject(key).toString(), DeviceStatusModel.class));
                                                }
                                            }
                                            onGetDeviceStatus(deviceMap);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onGetDeviceStatus(null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Receives the map keyed by the Rdata keys, or null when the request or the parsing failed.
     */
    public abstract void onGetDeviceStatus(Map<String, DeviceStatusModel> deviceStatusModelMap);

}
