// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnServerListener).
package com.bokecc.sskt.base.callback;

public interface OnServerListener {
    void onConnect();

    void onDisconnect();

    void onDisconnect(int status);

    void onReconnect();

    void onReconnecting();

    void onReconnectFailed();
}
