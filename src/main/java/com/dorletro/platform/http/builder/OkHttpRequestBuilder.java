/*
 * Holds the fields every request builder shares and returns the concrete builder type from each
 * setter, so calls chain without casts; each subclass turns the collected values into a
 * RequestCall in build.
 */
package com.dorletro.platform.http.builder;

import com.dorletro.platform.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造器的公共部分：url、tag、id、参数
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, Object> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addParams(String key, Object val) {
        // The params map is created on first use and keeps insertion order; adding a key a second
        // time overwrites the earlier value.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
