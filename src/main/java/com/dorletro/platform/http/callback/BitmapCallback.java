/*
 * Turns a response body into a Bitmap by decoding its byte stream; a missing body gives null, as
 * does data BitmapFactory cannot decode.
 */
package com.dorletro.platform.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 将响应体解码为图片
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
    }
}
