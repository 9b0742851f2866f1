/*
 * Reads two identifiers of the running device: the ANDROID_ID from secure settings, and a local
 * IPv4 address found by walking the network interfaces. Both methods return an empty string
 * instead of null when nothing is found, so callers can put the values straight into requests.
 */
package com.dorletro.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Device identity for the requests that need it.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The ANDROID_ID of the device, "" when there is none.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The first IPv4 address of an active interface that isn't loopback, "" when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // NetworkInterface.getNetworkInterfaces returns null when the device has no interfaces
            // at all, hence this early empty result.
            if (interfaces == null) return "";
            for (NetworkInterface ni : Collections.list(interfaces)) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device that has only IPv6 addresses gets an
                    // empty string. Which address counts as first depends on the order in which
                    // the system lists interfaces and addresses.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure while listing interfaces is only printed, and the method then falls
            // through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
