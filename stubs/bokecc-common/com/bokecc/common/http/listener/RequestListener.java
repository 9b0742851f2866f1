// Stand-in for the BokeCC HTTP request listener (com.bokecc.common.http.listener.RequestListener).
package com.bokecc.common.http.listener;

import org.json.JSONObject;

public interface RequestListener {
    Object onParserBody(JSONObject body) throws Exception;

    boolean onHandleCode(int code, String message, Object result);

    void onRequestSuccess(Object result);

    void onRequestFailed(int status, String statusInfo);

    void onRequestCancel();
}
