// Stand-in for the BokeCC IM library acknowledgement callback (com.bokecc.ccimlib.socket.http.CCIMACKCallback).
package com.bokecc.ccimlib.socket.http;

public interface CCIMACKCallback {
    void onResponse(boolean success);
}
