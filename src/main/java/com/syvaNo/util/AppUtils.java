/*
 * Answers questions about the running app and about other installed packages, using the
 * PackageManager and ApplicationInfo of the context that BaseApplication.getInstance returns, and
 * it can end the app. Failed lookups give an empty string or false instead of throwing.
 * isForeground and exitApp depend on ActivityUtils for the visibility state and for the list of
 * open activities.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvaNo.base.BaseApplication;

/**
 * Facts about this app and other installed apps.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 当前应用的版本名，取不到时为""
     */
    public static String getAppVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            // Flags 0 asks for no extra package data, since only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 当前应用的名称
     */
    public static String getAppName() {
        Context context = BaseApplication.getInstance();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * 当前应用是否为可调试（debug）包
     */
    public static boolean isAppDebug() {
        return isApkInDebug(BaseApplication.getInstance());
    }

    /**
     * 当前应用是否为可调试（debug）包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            // Example: flags with FLAG_DEBUGGABLE set leave a nonzero AND, which gives true. The
            // catch turns any failure, such as a null context, into false.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否安装了该包名的应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            // Only whether this call throws matters, and the returned info is discarded.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app is in the foreground, i.e. one of its activities is visible. Another screen
     * of the app covering the given one still counts as foreground; className names the caller's
     * screen and only serves the log.
     */
    public static boolean isForeground(Context context, String className) {
        // context is never read, so the answer is ActivityUtils' visibility state alone.
        boolean visible = ActivityUtils.isAppVisible();
        LogUtils.d("AppUtils", "isForeground " + className + " = " + visible);
        return visible;
    }

    /**
     * 退出应用：结束全部Activity并结束进程
     */
    public static void exitApp() {
        // Every open activity is finished before this app's own pid is killed.
        for (Activity activity : ActivityUtils.getActivityList()) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
