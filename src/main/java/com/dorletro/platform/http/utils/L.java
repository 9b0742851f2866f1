/*
 * Logs errors under tag OkHttp only while the private debug flag, false by default, is set.
 */
package com.dorletro.platform.http.utils;

import android.util.Log;

public class L {
    private static boolean debug = false;

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }
}
