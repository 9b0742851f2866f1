/*
 * Reports whether the activity at the top of the most recent running task has a short class name
 * containing the given text, and returns false for a null context or an empty name.
 */
package com.dorletro.platformsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    public static boolean isForeground(Context context, String className){
        if(context == null || TextUtils.isEmpty(className)){
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, so the loop checks at most one entry.
        List task = am.getRunningTasks(1);
        for(Object o : task){
            ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo)o;
            if (runningTaskInfo.topActivity.getShortClassName().contains(className)){
                return true;
            }
        }
        return false;
    }

}
