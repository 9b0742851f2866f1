/*
 * Builds a request in which the caller chooses both the HTTP method and the body, for example PUT.
 */
package com.dorletro.platformsdk.http.builder;

import com.dorletro.platformsdk.http.request.OtherRequest;
import com.dorletro.platformsdk.http.request.RequestCall;

import okhttp3.RequestBody;

/**
 * PUT 等请求：请求体由调用方给出
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private RequestBody requestBody;
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        // The body is passed on as given, and OkHttp's Request.Builder.method rejects a null body
        // for PUT, so requestBody must be set before the request is generated.
        return new OtherRequest(requestBody, method, url, tag, params, headers, id).build();
    }
}
