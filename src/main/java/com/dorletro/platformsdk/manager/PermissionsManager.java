/*
 * Wraps RxPermissions to request Android runtime permissions and reports the outcome through
 * IRequestPermissionsResult. A caller gets the shared instance, may set a before-request hook and
 * a never-ask-again tip, and then calls requestWithBefore or request. When a hook is set, it
 * receives the manager and the arguments and decides whether and when to call request itself.
 * RxPermissions is bound to the activity given on the first getInstance call, and release drops
 * both the instance and RxPermissions so that the next call binds to a new activity.
 */
package com.dorletro.platformsdk.manager;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dorletro.platformsdk.Interface.IBeforeRequestPermission;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionsManager {
    private static PermissionsManager mInstance;
    private static RxPermissions mRxPermissions;
    private CharSequence mNeverAskAgainTips;//权限被拒绝且不再询问时给予提醒
    private IBeforeRequestPermission mIBeforeRequestPermission;

    public static PermissionsManager getInstance(FragmentActivity fragmentActivity) {
        if (mInstance == null) {
            synchronized (PermissionsManager.class) {
                if (mInstance == null) {
                    mInstance = new PermissionsManager();
                    // Later calls ignore their fragmentActivity argument until release has run,
                    // because RxPermissions is created only together with the instance.
                    mRxPermissions = new RxPermissions(fragmentActivity);
                }
            }
        }
        return mInstance;
    }

    /**
     * 权限申请前的回调设置
     *
     * @param iBeforeRequestPermission
     */
    public void setIBeforeRequestPermission(IBeforeRequestPermission iBeforeRequestPermission) {
        mIBeforeRequestPermission = iBeforeRequestPermission;
    }

    /**
     * 设置权限被拒绝且不再询问时的提醒文字
     *
     * @param neverAskAgainTips
     */
    public void setNeverAskAgainTips(CharSequence neverAskAgainTips) {
        this.mNeverAskAgainTips = neverAskAgainTips;
    }

    /**
     * 显示权限申请提示
     */
    public void requestWithBefore(final IRequestPermissionsResult requestPermissionsResult, final String... permissions) {
        if (mIBeforeRequestPermission != null) {
            mIBeforeRequestPermission.onBefore(mInstance, requestPermissionsResult, true, permissions);
        } else {
            // With no hook set, the request is made at once with the toast enabled.
            request(requestPermissionsResult, true, permissions);
        }
    }

    /**
     * 显示权限申请提示
     */
    public void requestWithBefore(final IRequestPermissionsResult requestPermissionsResult, boolean showToastOrNot, final String... permissions) {
        if (mIBeforeRequestPermission != null) {
            mIBeforeRequestPermission.onBefore(mInstance, requestPermissionsResult, showToastOrNot, permissions);
        } else {
            request(requestPermissionsResult, showToastOrNot, permissions);
        }
    }

    public void request(final IRequestPermissionsResult requestPermissionsResult, final String... permissions) {
        request(requestPermissionsResult, true, permissions);
    }

    /**
     * 一次性申请多个权限
     *
     * @param permissions
     */
    public void request(final IRequestPermissionsResult result, final boolean showToastOrNot, final String... permissions) {
        try {
            // requestEachCombined merges all the permissions into one Permission result, so the
            // consumer runs once per request. That result counts as granted only if every
            // permission was granted.
            mRxPermissions
                    .requestEachCombined(permissions)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (result == null) {
                                return;
                            }
                            if (permission.granted) {
                                // all requested permissions are granted
                                result.onPermissionsSuccess();
                            } else {
                                // The flag passed to onPermissionsFailed is true when the user
                                // chose not to be asked again, which means the rationale flag is
                                // false.
                                result.onPermissionsFailed(!permission.shouldShowRequestPermissionRationale);
                                // The tip is shown only when toasts are allowed, a tip text has
                                // been set and the denial is permanent. An ordinary first denial
                                // therefore gives no toast.
                                if (showToastOrNot && !TextUtils.isEmpty(mNeverAskAgainTips) && !permission.shouldShowRequestPermissionRationale) {
                                    //权限被拒绝且不再询问时给予提醒
                                    ToastUtils.getInstance().showInCenter(mNeverAskAgainTips.toString());
                                }
                            }
                            // onBoth runs after either outcome, so shared follow-up work belongs
                            // there.
                            result.onBoth();
                        }
                    });
        } catch (Exception e) {
            // Failures while setting up the request, for example mRxPermissions being null after
            // release, are only logged, and no result callback is called.
            LoggerUtils.e(getClass().getSimpleName() + ".request -- e = " + e.getMessage());
        }
    }

    public boolean getPermissionIsGranted(String permission) {
        // Any failure, including a call after release, makes this method report false.
        boolean isGranted = false;
        try {
            isGranted = mRxPermissions.isGranted(permission);
        } catch (Exception e) {
            LoggerUtils.e(getClass().getSimpleName() + ".getPermissionIsGranted -- e = " + e.getMessage());
        }
        return isGranted;
    }

    public void release() {
        mIBeforeRequestPermission = null;
        mRxPermissions = null;
        mInstance = null;
    }
}
