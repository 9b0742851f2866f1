/*
 * Decides whether the screen has a notch by asking the activity's window for a display cutout.
 */
package com.dorletro.platform.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏判断
 */
public class NotchScreenUtil {

    /**
     * Uses the display cutout of the window (Android 9 and later); earlier systems count as no
     * notch.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached, so a call made too early,
        // such as in onCreate, returns false.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
