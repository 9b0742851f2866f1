/*
 * Requests a room token for a room and a user with a GET to the platform domain, with both ids
 * placed in the URL path. The response callbacks only log the error message or the response body
 * through LoggerUtils. The abstract onSuccess and onFailed are declared for subclasses to
 * implement.
 */
package com.dorletro.platformsdk.request;

import android.app.Activity;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.utils.LoggerUtils;

import okhttp3.Call;

public abstract class GetTokenApi {

    /**
     * 调用入口
     *
     * @param activity 当前activity
     * @param roomId   房间号
     */
    public synchronized void execute(Activity activity, String roomId, String userId, String callback) {

        LoggerUtils.d(this.getClass().getSimpleName() + ".execute activity = " + activity + ",roomId = " + roomId + ",userId = " + userId);

        // %1$s and %2$s are positional, so roomId "r1" and userId "u2" give
        // ".../api/rooms/r1/u2/token".
        String urlPath = String.format(ApiConfig.LIKECLASS_PLATFORM_DOMAIN + "/api/rooms/%1$s/%2$s/token", roomId, userId);
        OkHttpUtils
                .get()
                .url(urlPath)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {

                        // Inside the anonymous callback, this is the StringCallback. getSimpleName
                        // of an anonymous class is "", so the log line starts with "execute
                        // onError".
                        LoggerUtils.d(this.getClass().getSimpleName() + "execute onError = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The same anonymous-class rule applies, so this log line starts with
                        // "execute response".
                        LoggerUtils.d(this.getClass().getSimpleName() + "execute response = " + response);
                    }
                });
    }

    public abstract void onSuccess(Activity activity, String liveId, String token);

    public abstract void onFailed(int code, String errorMessage);
}
