/*
 * Tests whether a touch event's raw screen coordinates fall strictly inside the on-screen bounds
 * of a visible, attached view.
 */
package com.dorletro.platformSaas.utils;

import android.view.MotionEvent;
import android.view.View;

public class ViewClickUtils {

    public static boolean isClickEt(View editText, MotionEvent ev) {
        int[] location = new int[2];
        // Null, detached or non-VISIBLE views never count as hit, and points exactly on an edge
        // count as outside, e.g. left 100 with rawX 100.
        if (editText != null && editText.getParent() != null && editText.getVisibility() == View.VISIBLE) {
            editText.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + editText.getWidth();
            int bootom = top + editText.getHeight();
            // 判断触摸位置坐标是否在控件内
            return ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bootom;
        }
        return false;

    }
}
