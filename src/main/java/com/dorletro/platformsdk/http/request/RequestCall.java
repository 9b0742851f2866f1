/*
 * Ties a built request to one OkHttp Call. buildCall makes the Call from the shared client, and
 * execute builds it and then passes this object to OkHttpUtils to run.
 */
package com.dorletro.platformsdk.http.request;

import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.Callback;

import okhttp3.Call;

/**
 * 一次请求：由 OkHttpRequest 生成 Call 并异步执行
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall() {
        // Each call generates a fresh Request and Call and replaces the stored one.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        return call;
    }

    public void execute(Callback callback) {
        buildCall();
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * Null until buildCall has run.
     */
    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
