/*
 * Counts activities between onActivityStarted and onActivityStopped and turns that count into
 * app-level foreground and background events for its listeners. A start always cancels any pending
 * background check, and it fires onBecameForeground only when the flag changes from false to true.
 * A stop that brings the count to zero posts a check on the main looper, and that check fires
 * onBecameBackground 500 ms later if nothing has started in the meantime. Both callbacks share the
 * count, the flag and the pending check. init must run on the Application before any activity
 * starts, or those starts are not counted.
 */
package com.dorletro.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app as a whole moves to the background (no activity started any
 * more) or comes back. Going to the background is reported a moment after the last activity
 * stops, so switching from one activity to another reports nothing.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds between the count reaching zero and the background report.
     */
    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Never goes below zero: a stop with no counted start is ignored.
     */
    private int startedCount = 0;
    private boolean foreground = false;
    private Runnable check;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Registers the one instance on the application the first time and returns it.
     */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (check != null) {
            handler.removeCallbacks(check);
            check = null;
        }
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0 && foreground) {
            if (check != null) {
                handler.removeCallbacks(check);
            }
            // Example: the only activity stops at t=0 and another starts at t=200 ms. The start
            // removes this check, so neither a background nor a foreground event fires.
            handler.postDelayed(check = () -> {
                check = null;
                if (startedCount == 0 && foreground) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
