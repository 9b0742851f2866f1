/*
 * Builds OkHttp requests from a JSON string, a form map, a query map or a list of files, adds the
 * default headers and the caller's tag, and enqueues them on the shared client. Failures, error
 * statuses and unreadable bodies all go through fail or postFileError, which post onError to the
 * main looper. Successes are read into a String on OkHttp's worker thread and posted the same way.
 * A connectivity check before sending makes offline requests fail at once with ERROR_NO_NETWORK,
 * and a failure that happens while offline is reported the same way.
 */
package com.syvaNo.http;

import android.os.Handler;
import android.os.Looper;

import com.syvaNo.util.LogUtils;
import com.syvaNo.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * HTTP calls of the app over one shared OkHttpClient. Every result reaches its callback on the
 * main thread. A request is tagged with the object that sent it (usually a presenter), and
 * cancelTag drops all of that object's requests: a cancelled request calls back nothing.
 * <p>
 * Error codes handed to onError: {@link #ERROR_NO_NETWORK} when the device has no connection,
 * {@link #ERROR_EXCEPTION} when the server could not be reached or answered with an error status,
 * {@link #ERROR_UNKNOWN} when the request could not even be built (a malformed url).
 */
public class RequestUtils {
    private static final String TAG = "RequestUtils";

    /** 断网 */
    public static final int ERROR_NO_NETWORK = 2;
    /** 请求异常：连接失败、超时或服务器返回错误状态 */
    public static final int ERROR_EXCEPTION = 3;
    /** 请求无法发出 */
    public static final int ERROR_UNKNOWN = -1;

    /**
     * The charset in the type makes RequestBody.create encode the JSON string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * One client shares its connection pool and dispatcher among all calls; cancelTag relies on
     * this, because it only looks at this dispatcher's calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Every callback is posted through this handler, so listeners run on the UI thread even though
     * OkHttp calls back on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Sent with every request; replaced as a whole by setDefaultHeaders.
     */
    private static volatile Map<String, String> defaultHeaders = new HashMap<>();

    private RequestUtils() {
    }

    /**
     * 设置每个请求都带的请求头，替换之前设置的全部请求头
     */
    public static void setDefaultHeaders(Map<String, String> headers) {
        // A copy is stored and the field is replaced as a whole, so later edits to the caller's
        // map are not seen and newRequest iterates a map that is never written to. volatile makes
        // the new map visible to the threads that build requests.
        defaultHeaders = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }

    /**
     * POST a JSON text body.
     */
    public static void doPost(IRequestCallback callback, String url, String json, Object tag) {
        // A null json is sent as an empty body instead of failing.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        execute(callback, url, "POST", body, tag);
    }

    /**
     * POST the map as a form (every value sent as its String form).
     */
    public static void doPost(IRequestCallback callback, String url, Map<String, Object> params, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a null key or value are skipped. Values go through String.valueOf,
                // so an Integer 5 becomes "5"; the loops for queries and multipart parts below
                // follow the same rule.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        execute(callback, url, "POST", form.build(), tag);
    }

    /**
     * GET, with the map (may be null) added to the query string. The request carries no tag.
     */
    public static void doGet(IRequestCallback callback, String url, Map<String, Object> params) {
        // HttpUrl.parse returns null for anything that is not an absolute http or https url. A
        // relative path therefore ends in ERROR_UNKNOWN before the connectivity check, even when
        // offline.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, ERROR_UNKNOWN, "bad url " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // addQueryParameter percent-encodes name and value, so callers pass raw text.
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // The finished url goes back to text and is parsed again in newRequest.
        execute(callback, builder.build().toString(), "GET", null, null);
    }

    /**
     * Uploads the files as a multipart form ("file" parts) together with the params as text
     * parts. Progress in percent of the whole body goes to onProgress on the main thread.
     */
    public static void uploadFile(final IFileHandleListener listener, String url, Map<String, Object> params,
                                  List<String> filePaths) {
        // Checked first, so an offline upload fails before any part is built.
        if (!NetworkUtils.isConnected()) {
            postFileError(listener, ERROR_NO_NETWORK);
            return;
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path == null) continue;
                File file = new File(path);
                // Every file goes under the same part name "file", each with its own file name;
                // the file content is read only when the body is written.
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
            }
        }
        RequestBody body = new ProgressRequestBody(multipart.build(), new ProgressRequestBody.Listener() {
            // Starts at -1 so the first report, even 0 %, is delivered.
            private int last = -1;

            @Override
            public void onProgress(long written, long total) {
                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. An unknown (-1) or zero
                // total gives 0. The product is computed in long, so large files do not overflow.
                final int percent = total <= 0 ? 0 : (int) (written * 100 / total);
                // Writes that stay within the same percent are dropped, so the main thread gets at
                // most one post per percent step.
                if (percent == last) return;
                last = percent;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onProgress(percent);
                    }
                });
            }
        });
        Request request;
        try {
            request = newRequest(url, "POST", body, null);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "uploadFile bad url " + url);
            postFileError(listener, ERROR_UNKNOWN);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "uploadFile failed " + call.request().url() + " " + e);
                // The failure is logged even for a cancelled call, but the listener is not told.
                if (call.isCanceled()) return;
                // Connectivity is read again after the failure: a device that went offline
                // meanwhile gets ERROR_NO_NETWORK, otherwise ERROR_EXCEPTION.
                postFileError(listener, NetworkUtils.isConnected() ? ERROR_EXCEPTION : ERROR_NO_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Read into a String before posting, because the response is closed in finally
                    // as soon as this method returns.
                    final String result = response.body() == null ? "" : response.body().string();
                    // The listener only learns ERROR_EXCEPTION, not the status code; the status is
                    // logged.
                    if (!response.isSuccessful()) {
                        LogUtils.e(TAG, "uploadFile http " + response.code() + " " + call.request().url());
                        postFileError(listener, ERROR_EXCEPTION);
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    postFileError(listener, ERROR_EXCEPTION);
                } finally {
                    // Closing on every path, the early return included, hands the connection back
                    // to the pool.
                    response.close();
                }
            }
        });
    }

    /**
     * 取消该tag发出的全部请求（排队中的和进行中的），被取消的请求不再回调
     */
    public static void cancelTag(Object tag) {
        // Calls are matched with equals, so a distinct tag object that is equal to this one also
        // has its calls cancelled.
        if (tag == null) return;
        // Queued calls are cancelled so they never start; running ones end in onFailure or a
        // failed read on a cancelled call, which the callbacks here ignore.
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private static Request newRequest(String url, String method, RequestBody body, Object tag) {
        // method rejects a POST without a body and a GET with one, which is why doGet passes null.
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                // header replaces any earlier value under the same name instead of adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Untagged requests are never matched by cancelTag, so uploads and GETs cannot be
        // cancelled by it.
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    private static void execute(final IRequestCallback callback, String url, String method, RequestBody body, Object tag) {
        // Even the offline result is posted, so callers never get a callback synchronously inside
        // doPost or doGet.
        if (!NetworkUtils.isConnected()) {
            fail(callback, ERROR_NO_NETWORK, "no network " + url);
            return;
        }
        Request request;
        try {
            request = newRequest(url, method, body, tag);
        } catch (RuntimeException e) {
            fail(callback, ERROR_UNKNOWN, "bad url " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // Same reading of connectivity after the failure as in uploadFile.
                fail(callback, NetworkUtils.isConnected() ? ERROR_EXCEPTION : ERROR_NO_NETWORK,
                        call.request().url() + " " + e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final String result = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, ERROR_EXCEPTION, "http " + response.code() + " " + call.request().url());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancel that came after the reply arrived still drops it.
                            if (call.isCanceled() || callback == null) return;
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    // Reading the body of a call cancelled mid-transfer throws here; such a call
                    // stays silent, as in onFailure.
                    if (!call.isCanceled()) {
                        fail(callback, ERROR_EXCEPTION, call.request().url() + " " + e);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final IRequestCallback callback, final int code, String why) {
        // Logged on the calling thread; only the callback itself is posted.
        LogUtils.e(TAG, "request failed (" + code + ") " + why);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code);
            }
        });
    }

    private static void postFileError(final IFileHandleListener listener, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(code);
            }
        });
    }

    /**
     * Wraps a body and reports how many of its bytes have been written.
     */
    private static class ProgressRequestBody extends RequestBody {
        interface Listener {
            /**
             * total is the wrapped body's contentLength, which is -1 when unknown.
             */
            void onProgress(long written, long total);
        }

        private final RequestBody delegate;
        private final Listener listener;

        ProgressRequestBody(RequestBody delegate, Listener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing, so every progress report compares against the same total.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count rises only after the write returned, so a write that throws is not
                    // counted.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            };
            // The delegate writes into a buffer over the counting sink. The flush pushes out what
            // is still buffered, so the last report reaches the full count.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
