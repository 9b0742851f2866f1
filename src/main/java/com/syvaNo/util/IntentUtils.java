/*
 * Checks whether any activity on the device matches an Intent before it is started.
 */
package com.syvaNo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent helpers.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * 是否有应用能处理该Intent
     */
    public static boolean checkIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities in CATEGORY_DEFAULT, which are the ones
        // startActivity can resolve an implicit intent to.
        return context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
