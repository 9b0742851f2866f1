/*
 * Sends work either to the main thread, through a Handler on the main Looper, or to a cached pool
 * of background threads shared by the whole app.
 */
package com.syvaNo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a shared background pool.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and creates new ones without limit, so many long tasks at
     * once mean many threads.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // Already on the main thread, the task runs inline and synchronously. From any other
        // thread it runs later on the main thread, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 在子线程执行
     */
    public static void runOnSubThread(Runnable runnable) {
        POOL.execute(runnable);
    }
}
