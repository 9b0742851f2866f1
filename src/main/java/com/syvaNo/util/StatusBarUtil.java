/*
 * Looks up the framework's status_bar_height dimension in the given context's resources, giving 0
 * when there is no such resource; BarUtils does the same with the system resources.
 */
package com.syvaNo.util;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
