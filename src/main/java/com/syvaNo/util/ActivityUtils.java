/*
 * Keeps an ordered list of live activities and a count of started ones, both fed by lifecycle
 * callbacks. Creating or resuming an activity moves it to the end of the list, and destroying it
 * removes it. Readers work on copies taken under the list's lock, so finishing activities while
 * iterating cannot disturb the list. startedCount rises on every start and falls on every stop;
 * isAppVisible reads it.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvaNo.base.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activities of the app that are alive, oldest first; the last one is the one on top (the
 * latest to be created or resumed). BaseApplication feeds it through register.
 */
public class ActivityUtils {

    /**
     * The lock keeps the remove-then-add in moveToTop atomic, so a reader never sees an activity
     * missing halfway through a move.
     */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    /**
     * Not locked: it changes only in lifecycle callbacks, which Android runs on the main thread.
     */
    private static int startedCount = 0;

    private ActivityUtils() {
    }

    /**
     * Starts tracking the activities of the application; BaseApplication calls it once.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            // Removing first keeps each activity in the list once. Example: with list A, B,
            // resuming A gives B, A.
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    /**
     * 当前存活的Activity（副本），栈底在前
     */
    public static List<Activity> getActivityList() {
        synchronized (ACTIVITIES) {
            // A copy, so callers can iterate it and finish activities while callbacks keep
            // changing the list.
            return new ArrayList<>(ACTIVITIES);
        }
    }

    /**
     * 栈顶Activity，没有时为null
     */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            return ACTIVITIES.isEmpty() ? null : ACTIVITIES.getLast();
        }
    }

    /**
     * 该类的Activity是否存活且未在结束中
     */
    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            // The class must match exactly, so an instance of a subclass of clz does not count.
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束该类的全部Activity
     */
    public static void finishActivity(Class<?> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz)) {
                // finish only requests the close; the activity leaves the list later, in
                // onActivityDestroyed.
                activity.finish();
            }
        }
    }

    /**
     * 从栈顶Activity启动；没有Activity时从Application以新任务启动
     */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = BaseApplication.getInstance();
            // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws; the flag is added to the caller's intent itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether any activity of the app is visible (started and not yet stopped).
     */
    static boolean isAppVisible() {
        // When one screen opens another, the new onStart runs before the old onStop, so the count
        // goes 1, 2, 1 and never reads 0 in between.
        return startedCount > 0;
    }
}
