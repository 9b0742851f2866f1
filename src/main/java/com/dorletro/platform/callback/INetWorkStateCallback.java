/*
 * Reports loss of network, and connections flagged as Wi-Fi or not.
 */
package com.dorletro.platform.callback;

/**
 * 通知链接无网络，或者Wifi改变的接口
 */
public interface INetWorkStateCallback {
    void onNoNetWork();

    void onWifiConnected(boolean isWifi);
}
