/*
 * Turns connectivity-change broadcasts into calls on one callback: onNoNetWork when NetUtils finds
 * no connected network, otherwise onWifiConnected with whether the active network is Wi-Fi.
 */
package com.dorletro.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorletro.platform.callback.INetWorkStateCallback;
import com.dorletro.platform.utils.NetUtils;

/**
 * 网络变化广播：无网络时通知 onNoNetWork，有网络时通知是否为 WIFI
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private INetWorkStateCallback mCallback;

    public NetWorkStateReceiver(INetWorkStateCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, a null intent or a null callback is ignored, so registering this
        // receiver for other actions has no effect.
        if (mCallback == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            mCallback.onNoNetWork();
        } else {
            // False here means a connection through something other than Wi-Fi.
            mCallback.onWifiConnected(NetUtils.isWifi(context));
        }
    }
}
