/*
 * Makes this object the process-wide default handler for uncaught exceptions. Each crash is logged
 * with its thread name and stack trace and then passed on to the handler that was installed before
 * it. getInstance gives one shared object, and init must run before it takes effect.
 */
package com.dorletro.platformSaas.utils;

import android.content.Context;
import android.util.Log;

import com.dorletro.platformsdk.utils.LoggerUtils;

/**
 * 未捕获异常写入教室日志后交给原来的处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyCrashHandler() {
    }

    public static synchronized MyCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MyCrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // init is called on every classroom entry; the handler is installed only once.
        if (current != this) {
            // The handler found here is kept so that each crash still reaches it after logging.
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            LoggerUtils.e("MyCrashHandler.uncaughtException -- thread = " + t.getName() + " , e = " + Log.getStackTraceString(e));
        } catch (Throwable ignored) {
        }
        // With no earlier handler, the crash stops here after it is logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
