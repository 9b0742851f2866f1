// Stand-in for the BokeCC SDK entry (com.bokecc.sskt.base.common.util.CCInteractSDK): keeps the
// application context the SDK classes work with.
package com.bokecc.sskt.base.common.util;

import android.content.Context;

public class CCInteractSDK {
    private static final CCInteractSDK sInstance = new CCInteractSDK();

    private Context context;
    private boolean debug;

    public static CCInteractSDK getInstance() {
        return sInstance;
    }

    public static void init(Context context, boolean debug) {
        sInstance.context = context != null ? context.getApplicationContext() : null;
        sInstance.debug = debug;
    }

    public Context getContext() {
        return context;
    }
}
