/*
 * Sets up app-wide state when the process starts: it stores the application instance in a static
 * field, hands the Context to the toast helper, starts activity tracking and registers a
 * connectivity receiver. The receiver compares the current connected and Wi-Fi flags with the last
 * pair it saw. It posts an event only when either flag differs, so subscribers such as
 * BaseFragment see each change once.
 */
package com.syvaNo.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syvaNo.event.NetworkStateEvent;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Application base: keeps the instance that the utilities read their Context from, tracks the
 * activities, gives ToastUtils its Context, and posts a NetworkStateEvent on the default EventBus
 * each time the connection changes.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * Last state posted, so only changes are posted (the receiver also fires once when it is
     * registered).
     */
    private boolean lastConnected;
    private boolean lastWifi;

    public static BaseApplication getInstance() {
        // Null until onCreate has run, since the field is only set there.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers are initialised, so any of them calling getInstance during the
        // rest of setup already gets this instance.
        sInstance = this;
        ToastUtils.getInstance().initContext(this);
        ActivityUtils.register(this);
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // Seeding with the current state makes the broadcast that arrives at registration return
        // early, unless the state changed in between.
        lastConnected = NetworkUtils.isConnected();
        lastWifi = NetworkUtils.isWifiConnected();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetworkUtils.isConnected();
                boolean wifi = NetworkUtils.isWifiConnected();
                // Example: going from connected/Wi-Fi (true, true) to connected/mobile (true,
                // false) changes only the Wi-Fi flag, which is enough to post an event with (true,
                // false).
                if (connected == lastConnected && wifi == lastWifi) {
                    return;
                }
                lastConnected = connected;
                lastWifi = wifi;
                EventBus.getDefault().post(new NetworkStateEvent(connected, wifi));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
