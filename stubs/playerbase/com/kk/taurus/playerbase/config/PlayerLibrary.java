// Stand-in for PlayerBase (com.kk.taurus.playerbase): library start-up; keeps the application context.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public final class PlayerLibrary {
    private static Context sAppContext;

    private PlayerLibrary() {
    }

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }
}
