// Stand-in for Aliyun HA TLog (com.alibaba.ha.adapter.service.tlog): remote logging. Nothing is
// uploaded; once HA is started in debug mode with the tlog plugin, lines at or above the set level
// go to the device log (android.util.Log) as "module: message".
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public final class TLogService {
    private static volatile boolean sEnabled;
    private static volatile TLogLevel sLevel = TLogLevel.DEBUG;

    private TLogService() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void updateLogLevel(TLogLevel level) {
        if (level != null) sLevel = level;
    }

    private static boolean on(TLogLevel level) {
        return sEnabled && level.ordinal() >= sLevel.ordinal();
    }

    public static void logv(String module, String tag, String message) {
        if (on(TLogLevel.VERBOSE)) Log.v(tag, module + ": " + message);
    }

    public static void logd(String module, String tag, String message) {
        if (on(TLogLevel.DEBUG)) Log.d(tag, module + ": " + message);
    }

    public static void logi(String module, String tag, String message) {
        if (on(TLogLevel.INFO)) Log.i(tag, module + ": " + message);
    }

    public static void logw(String module, String tag, String message) {
        if (on(TLogLevel.WARN)) Log.w(tag, module + ": " + message);
    }

    public static void loge(String module, String tag, String message) {
        if (on(TLogLevel.ERROR)) Log.e(tag, module + ": " + message);
    }
}
