// Stand-in for the BokeCC IM address request (com.bokecc.ccimlib.socket.http.CCGetIMUrlRequest).
// The IM server is the in-process socket stand-in, so the request answers at once, on the main
// thread, with its master and backup addresses.
package com.bokecc.ccimlib.socket.http;

import android.os.Handler;
import android.os.Looper;

public class CCGetIMUrlRequest {
    static final String IM_ADDRESSES = "{\"master\":\"im.inprocess.local\",\"backup\":\"im-backup.inprocess.local\"}";

    public CCGetIMUrlRequest(String token, final CCRequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(IM_ADDRESSES);
                }
            }
        });
    }
}
