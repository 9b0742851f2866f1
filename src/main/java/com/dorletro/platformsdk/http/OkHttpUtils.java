/*
 * Holds one shared OkHttpClient, runs requests on it asynchronously and delivers the results on
 * the main thread. The static get, postString and put methods start builders whose build produces
 * a RequestCall. RequestCall.execute creates the OkHttp Call and passes itself to execute here. On
 * the network thread, execute checks for cancellation and HTTP status, lets the callback parse the
 * body, and posts either onResponse or onError through a main-looper Handler. cancelTag cancels
 * calls by the tag set on the builder.
 */
package com.dorletro.platformsdk.http;

import android.os.Handler;
import android.os.Looper;

import com.dorletro.platformsdk.http.builder.GetBuilder;
import com.dorletro.platformsdk.http.builder.OtherRequestBuilder;
import com.dorletro.platformsdk.http.builder.PostStringBuilder;
import com.dorletro.platformsdk.http.callback.Callback;
import com.dorletro.platformsdk.http.request.RequestCall;
import com.dorletro.platformsdk.http.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：get / postString / put 生成请求，结果回到主线程
 */
public class OkHttpUtils {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        // Bound to the main looper, so callbacks run on the UI thread whichever thread started the
        // request.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        // The method string is passed unchanged to OkHttp by OtherRequest.
        return new OtherRequestBuilder("PUT");
    }

    /**
     * getCall() must already be set, which RequestCall.execute does by calling buildCall first.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getOkHttpRequest().getId();
        final Object tag = requestCall.getOkHttpRequest().getTag();

        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(tag, call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error
                    // and is not parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(tag, call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Any status outside 200 to 299, for example 404, becomes an IOException whose
                    // message carries the code.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(tag, call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs on the OkHttp thread, so heavy work in parseNetworkResponse
                    // stays off the UI thread, and a parse exception goes to the catch below.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(tag, call, e, callback, id);
                } finally {
                    // The body is closed on every path, including after a parse error, so the
                    // connection is released.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        if (callback == null) return;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }

    private void sendFailResultCallback(final Object tag, final Call call, final Exception e, final Callback callback, final int id) {
        L.e("request failed: " + e.getMessage());
        // Without a callback the failure is only logged.
        if (callback == null) return;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(tag, call, e, id);
            }
        });
    }

    /**
     * 取消 tag 相同的所有请求（排队中的和执行中的）
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // Both the queued and the running lists are scanned because a call may be in either one,
        // and tags are compared with equals, so an equal object matches too.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
