/*
 * Builds a form POST from the shared builder fields by handing them to PostFormRequest and
 * returning the RequestCall it produces.
 */
package com.dorletro.platform.http.builder;

import com.dorletro.platform.http.request.PostFormRequest;
import com.dorletro.platform.http.request.RequestCall;

/**
 * POST 表单
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }
}
