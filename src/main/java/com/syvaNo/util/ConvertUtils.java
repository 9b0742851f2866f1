/*
 * Converts pixel values to dp and sp with the system display metrics, rounded to an integer.
 */
package com.syvaNo.util;

import android.content.res.Resources;

/**
 * Unit conversions with the screen's display metrics.
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 45 px at
        // density 2.0 gives 22.5 + 0.5 = 23.0, so 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
