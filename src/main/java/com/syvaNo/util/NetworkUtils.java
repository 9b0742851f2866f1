/*
 * Reports whether the device has a connection, and of which type, all from the active NetworkInfo.
 * Every check goes through getActiveNetworkInfo. That method yields null when there is no
 * application, no service or no active network, and each check then answers false.
 */
package com.syvaNo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvaNo.base.BaseApplication;

/**
 * Connection state of the device, read from the ConnectivityManager of the application.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否连接的是WiFi
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // The type is compared only when connected. A connection of another type, such as Ethernet
        // or VPN, is neither WiFi nor mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否正在使用移动数据
     */
    public static boolean isMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The state is read fresh on every call; nothing is cached.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        Context context = BaseApplication.getInstance();
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
