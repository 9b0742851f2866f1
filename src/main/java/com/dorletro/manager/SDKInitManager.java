/*
 * Runs the full Umeng initialisation at most once per process: the lazily created singleton keeps
 * an isInit flag that the synchronized init checks and sets, so repeated or concurrent calls all
 * return early after the first.
 */
package com.dorletro.manager;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs that may only run once the user has agreed to the privacy policy
 * and signed in: LksApplication only pre-initialises Umeng (UMConfigure.preInit), and the full
 * init follows here, once per process, when the start or login page moves on.
 */
public class SDKInitManager {

    private static volatile SDKInitManager instance;

    private boolean isInit = false;

    private SDKInitManager() {
    }

    public static SDKInitManager getInstance() {
        if (instance == null) {
            synchronized (SDKInitManager.class) {
                if (instance == null) {
                    instance = new SDKInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Later calls (a second login in the same process) do nothing.
     */
    public synchronized void init(Context context) {
        if (isInit) {
            return;
        }
        // The flag is set before the SDK call, so a later init does not repeat the call even if
        // this one throws.
        isInit = true;
        // Same key and channel as the pre-init in LksApplication.
        UMConfigure.init(context.getApplicationContext(), "YOUR_UMENG_APP_KEY", "android", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
