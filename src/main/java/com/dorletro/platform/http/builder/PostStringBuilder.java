/*
 * Adds a string body and its media type to the shared builder fields, then passes all of them to
 * PostStringRequest on build.
 */
package com.dorletro.platform.http.builder;

import com.dorletro.platform.http.request.PostStringRequest;
import com.dorletro.platform.http.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST 字符串：content 和 mediaType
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

    /**
     * Both new fields may still be null here: PostStringRequest falls back to plain text for a
     * missing media type and checks content itself.
     */
    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
