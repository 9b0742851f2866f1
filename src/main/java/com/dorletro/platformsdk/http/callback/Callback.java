/*
 * The contract that OkHttpUtils.execute follows: the response is parsed on the network thread, and
 * the parsed value goes to onResponse, or any failure goes to onError.
 */
package com.dorletro.platformsdk.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在网络线程解析，onError / onResponse 在主线程
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * @param tag 请求的 tag
     */
    public abstract void onError(Object tag, Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
