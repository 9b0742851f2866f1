// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMConnListener): connection state listener.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    /**
     * IMServer never calls this or onWifiNeedAuth, only onConnected at login; the real SDK reports
     * a lost connection here.
     */
    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
