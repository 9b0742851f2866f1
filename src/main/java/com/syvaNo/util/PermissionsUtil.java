/*
 * Chains runtime permission requests so that only one permission dialog is pending at a time, and
 * separately checks the overlay permission. One shared instance holds a map from request code to
 * permission name, plus an optional result callback. addPermission fills the map and open starts
 * the walk; the activity must then forward each onRequestPermissionsResult here so the next queued
 * permission gets requested. Entries leave the map once they are granted or answered, so queued
 * state carries across activities until every entry is resolved. Set the callback before open, or
 * permissions that are already granted are not reported.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PermissionsUtil {
    //<请求码,请求开启的权限>
    private Map<Integer, String> permissions = new HashMap<>();
    /**
     * Shared by every user of the singleton; the most recent setOpenResultCallback replaces any
     * earlier one.
     */
    private OpenResultCallback callback;

    private PermissionsUtil() {
    }

    public static PermissionsUtil getInstance() {
        return PermissionsUtilHolder.mInstance;
    }

    private static class PermissionsUtilHolder {
        /**
         * Created when the holder class is first loaded, that is on the first getInstance call;
         * class loading gives a single instance without explicit locking.
         */
        public static final PermissionsUtil mInstance = new PermissionsUtil();
    }

    /**
     *
     * @param permission 权限如 android.permission.READ_CALENDAR
     * @param request_code 请求码在onRequestPermissionsResult中用到，权限请求回调
     */
    public PermissionsUtil addPermission(String permission,int request_code){
        // Only queues the permission; nothing is requested until open. Returns the singleton so
        // calls can be chained.
        permissions.put(request_code,permission);
        return PermissionsUtilHolder.mInstance;
    }

    public PermissionsUtil open(Activity activity){
        // Runs only up to the first permission not yet granted; the rest wait until
        // onRequestPermissionsResult advances the queue.
        openNextPermission(activity);
        return PermissionsUtilHolder.mInstance;
    }


    /**
     * PackageManager.PERMISSION_DENIED 开启权限
     * PackageManager.PERMISSION_GRANTED 已开启权限(默认)
     */
    private boolean open_perssion(Activity activity, String permission, int requestCode) {
        if (activity == null) throw new IllegalArgumentException("activity is null !");
        // An already granted permission returns true without showing a dialog, which lets the
        // caller report success and move on.
        if (isOpen(permission, activity)) return true; //权限已经开启
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        //权限未开启
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /***
     * 判断权限是否开启
     */
    public static boolean isOpen(String permission, Activity activity) {
        if (activity == null) throw new IllegalArgumentException("activity is null !");
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isOpen(String permission, Context context) {
        if (context == null) throw new IllegalArgumentException("activity is null !");
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限请求回调，处理结果后继续请求下一个权限
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // A code this class never queued yields null and the method returns false, so the caller
        // can handle that result itself.
        String permission=this.permissions.get(requestCode);
        if(permission!=null){
            // Each request carries one permission, so exactly one result is expected; an empty
            // array, as when the dialog is dismissed, counts as a failure.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//成功
                if(callback!=null) callback.onSuccess(permission);
            } else {//失败,禁止
                if (callback!=null) callback.onFail(permission);
            }
            // Removed before openNextPermission runs so the same code is not requested again.
            this.permissions.remove(requestCode);
            openNextPermission(activity);
            return true;
        }
        return false;
    }


    private void openNextPermission(Activity activity){
        // Entries are dropped through the iterator, because removing them through the map during
        // the loop would throw ConcurrentModificationException.
        Iterator<Integer> iterator = permissions.keySet().iterator();
        while (iterator.hasNext()){//未经开启的权限
            Integer request_code=iterator.next();
            // Example: with codes 1 (CAMERA, granted) and 2 (CALENDAR, not granted), if CAMERA is
            // reached first it is reported and removed. CALENDAR is then requested and the loop
            // stops, leaving code 2 queued for the result callback.
            if(!open_perssion(activity, permissions.get(request_code), request_code)) break;
            else {
                if (callback!=null) callback.onSuccess(permissions.get(request_code));
                iterator.remove();
            }
        }
    }

    public interface OpenResultCallback{
        void onSuccess(String permission);
        void onFail(String permission);
    }

    public PermissionsUtil setOpenResultCallback(OpenResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 检查Manifest.permission.SYSTEM_ALERT_WINDOW权限是否开启
     */
    public static boolean checkFloatPermission(Context context) {
        // Before KitKat the overlay permission is reported as held without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // From KitKat up to M the app-ops API is reached through reflection; any failure
                // along the way, such as a missing field or method, lands in the catch and yields
                // false.
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String appOpsService = (String) obj;
                obj = cls.getMethod("getSystemService", new Class[]{String.class}).invoke(context, new Object[]{appOpsService});
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                // Checks the op for the calling uid and this package, then compares the result
                // with MODE_ALLOWED read from the same class.
                int result = ((Integer) checkOp.invoke(obj, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue();
                return result == declaredField2.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O onward the op is checked by its string name; a missing service yields false.
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) return false;
            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
        } else {
            // Versions from M up to O use the Settings query.
            return Settings.canDrawOverlays(context);
        }
    }
}
