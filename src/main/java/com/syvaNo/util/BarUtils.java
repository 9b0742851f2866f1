/*
 * Reads the status bar height from the framework's "status_bar_height" dimension in the system
 * resources, so no Context is needed, and gives 0 when that resource is absent.
 */
package com.syvaNo.util;

import android.content.res.Resources;

/**
 * System bar sizes.
 */
public class BarUtils {

    private BarUtils() {
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
