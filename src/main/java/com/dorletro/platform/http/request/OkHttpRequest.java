/*
 * Collects the common request fields and, during construction, fills one Request.Builder with url,
 * tag and headers. Each subclass supplies the body and the method. generateRequest asks for the
 * body first and then for the finished Request, and build wraps this object in a RequestCall that
 * calls generateRequest later.
 */
package com.dorletro.platform.http.request;

import com.dorletro.platform.http.utils.Exceptions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求的基类：子类给出请求体和请求方式
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, Object> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;

        // The url check runs before prepareBuilder hands the url to the Request.Builder.
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        // This runs inside the base constructor, so an override of appendHeaders still sees its
        // subclass fields unassigned.
        prepareBuilder();
    }

    private void prepareBuilder() {
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // A null or empty map returns here and leaves the builder's headers untouched; otherwise
        // the builder's whole header set is replaced in one step.
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        builder.headers(headerBuilder.build());
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        // Each call creates a fresh body but reuses the same builder, so url, tag and headers
        // carry over unchanged.
        RequestBody requestBody = buildRequestBody();
        return buildRequest(requestBody);
    }

    public int getId() {
        return id;
    }
}
