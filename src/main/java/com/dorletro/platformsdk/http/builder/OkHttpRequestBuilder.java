/*
 * Shared fluent setters for the request builders. T is the concrete builder type, so chained calls
 * keep returning the subclass and can reach its own methods.
 */
package com.dorletro.platformsdk.http.builder;

import com.dorletro.platformsdk.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造器的公共部分：url、tag、header、参数
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, Object> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        // The whole map is replaced, and later addHeader calls write into the map passed in here.
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            // Keeps insertion order; adding the same key again replaces its value.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
