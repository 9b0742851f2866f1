/*
 * Builds GET requests: the inherited params are encoded into the url's query before GetRequest
 * builds the call.
 */
package com.dorletro.platform.http.builder;

import android.net.Uri;

import com.dorletro.platform.http.request.GetRequest;
import com.dorletro.platform.http.request.RequestCall;

import java.util.Map;

/**
 * GET：参数拼接在 url 后
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // With no params the url is used as given.
        if (params != null) {
            url = appendParams(url, params);
        }
        return new GetRequest(url, tag, params, headers, id).build();
    }

    protected String appendParams(String url, Map<String, Object> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Existing query parameters stay and new ones are appended with encoding; for example a=1
        // on a url ending in /list gives /list?a=1, and a null value becomes "null".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
