/*
 * Reads screen size and device class from a Context. getRealSize asks the WindowManager for the
 * full display size including system bars, and falls back to the resources' display metrics when
 * no WindowManager is available. The status bar height comes from StatusBarUtil.
 */
package com.syvaNo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size and device class.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 是否平板：屏幕尺寸类别为 large 及以上
     */
    public static boolean isTabletDevice(Context context) {
        // The mask keeps only the size bits. Because the size constants rise from small to xlarge,
        // the >= test counts both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 屏幕宽度（px），含系统栏在内的整个显示区域
     */
    public static int getScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    /**
     * 屏幕高度（px），含系统栏在内的整个显示区域
     */
    public static int getScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // The fallback metrics may leave out the system bars, so this size can be smaller than
            // the real one.
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }
}
