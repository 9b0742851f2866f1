/*
 * A request that sends a caller-supplied body with a method the caller names.
 */
package com.dorletro.platformsdk.http.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUT 等带请求体的请求
 */
public class OtherRequest extends OkHttpRequest {

    /**
     * Assigned after the base constructor has run, which works because the body is read only
     * later, in generateRequest.
     */
    private final RequestBody requestBody;
    private final String method;

    public OtherRequest(RequestBody requestBody, String method, String url, Object tag, Map<String, Object> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The url, tag and headers are already on the builder from the base constructor.
        return builder.method(method, requestBody).build();
    }
}
