// Stand-in for the BokeCC HTTP base request (com.bokecc.common.http.BaseRequest). The vendor's
// servers are not reachable from here: a GET is answered at once, on the main thread, by the
// request's own finishTask with no result and the "unreachable" code, so its listener hears a failure.
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;

import java.util.Map;

public abstract class BaseRequest {
    protected RequestListener requestListener;
    protected Context context;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    protected abstract Map<String, String> getRequestHeaders();

    protected abstract Object parserTask(String response) throws Exception;

    protected abstract void finishTask(Object result);

    protected void onGet(String url, Map<String, Object> params, RequestListener listener) {
        this.requestListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishTask(null);
            }
        });
    }
}
