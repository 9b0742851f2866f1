/*
 * Builds a POST whose body is a string, with an optional media type.
 */
package com.dorletro.platformsdk.http.builder;

import com.dorletro.platformsdk.http.request.PostStringRequest;
import com.dorletro.platformsdk.http.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST 字符串请求体
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content or media type is accepted here; PostStringRequest substitutes an empty
        // body and plain UTF-8 text.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
