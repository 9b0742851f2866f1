// Stand-in for the BokeCC IM library request callback (com.bokecc.ccimlib.socket.http.CCRequestCallback).
package com.bokecc.ccimlib.socket.http;

public interface CCRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
