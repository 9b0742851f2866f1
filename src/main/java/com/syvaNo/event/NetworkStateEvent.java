/*
 * Immutable carrier for one connectivity snapshot. Both flags are set once in the constructor and
 * read by subscribers such as BaseFragment, which passes them on to onNetStateChange.
 */
package com.syvaNo.event;

/**
 * Posted on the default EventBus by BaseApplication each time the connection changes: whether
 * there is a connection at all, and whether it goes through Wi-Fi.
 */
public class NetworkStateEvent {
    private final boolean isConnect;
    private final boolean isWifi;

    public NetworkStateEvent(boolean isConnect, boolean isWifi) {
        this.isConnect = isConnect;
        this.isWifi = isWifi;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isWifi() {
        return isWifi;
    }
}
