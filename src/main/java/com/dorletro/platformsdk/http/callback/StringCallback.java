/*
 * Returns the whole response body as a string, or null when there is no body.
 */
package com.dorletro.platformsdk.http.callback;

import okhttp3.Response;

/**
 * 以字符串返回响应体
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the body to the end, so the body can be read only once.
        return response.body() == null ? null : response.body().string();
    }
}
