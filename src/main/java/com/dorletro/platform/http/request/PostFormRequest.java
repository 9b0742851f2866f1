/*
 * Sends the params as a URL-encoded form body in a POST request.
 */
package com.dorletro.platform.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单：参数放在请求体
 */
public class PostFormRequest extends OkHttpRequest {

    public PostFormRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        // With no params the request still gets a form body, just an empty one.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value goes through String.valueOf, so an Integer 5 is sent as "5" and a
                // null value as the text "null"; fields follow the map's order.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
