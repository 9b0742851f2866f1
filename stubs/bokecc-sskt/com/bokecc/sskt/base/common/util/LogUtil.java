// Stand-in for the BokeCC log helper (com.bokecc.sskt.base.common.util.LogUtil).
package com.bokecc.sskt.base.common.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
