/*
 * Wraps the RxPermissions runtime-permission request for a FragmentActivity and reports the
 * outcome through a three-method callback. The activity, the permission names and the callback
 * live in fields. checkPermission stores the callback, and optionally new names, and then runs
 * check, which takes one of four paths: a destroyed or finishing activity fails at once, devices
 * below API level M succeed at once, several names go through request, and a single name goes
 * through requestEach. On every path that reaches the callback, onDo is called before
 * onPermissionsSuccess or onPermissionsFailed. release clears all three fields.
 */
package com.dorletro.platform.manager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 权限检查
 */
public class PermissionsManager extends RxPermissions {

    /**
     * Callback contract: onDo fires first on each reported outcome and is followed by one of the
     * other two methods.
     */
    public interface OnCheckPermissionsCallback {
        /**
         * 当权限请求成功后，回调
         */
        void onPermissionsSuccess();

        /**
         * 当权限请求失败后，回调
         *
         * @param neverAsk 是否勾选了“不再提醒”选项
         */
        void onPermissionsFailed(boolean neverAsk);

        /**
         * 执行权限请求程序，回调
         */
        void onDo();
    }

    /**
     * Names to request, set by the varargs constructor or by the two-argument checkPermission and
     * reused by the one-argument checkPermission. When this is null or empty, check reports
     * nothing at all.
     */
    private String[] mPermissions;
    /**
     * Either null or the FragmentActivity passed to a constructor, which is why check can cast it
     * to FragmentActivity.
     */
    private Context mContext;

    private OnCheckPermissionsCallback mOnCheckPermissionsCallback;

    public PermissionsManager(@NonNull FragmentActivity activity) {
        super(activity);
        if (activity != null) {
            this.mContext = activity;
        }
    }

    public PermissionsManager(@NonNull FragmentActivity activity, String... permissions) {
        super(activity);
        this.mPermissions = permissions;
        if (activity != null) {
            this.mContext = activity;
        }
    }

    /**
     * Keeps the names already stored, so it only reports a result if a constructor or an earlier
     * call supplied them.
     */
    public void checkPermission(OnCheckPermissionsCallback callback) {
        this.mOnCheckPermissionsCallback = callback;
        check();
    }


    public void checkPermission(OnCheckPermissionsCallback callback, String... permissions) {
        this.mOnCheckPermissionsCallback = callback;
        this.mPermissions = permissions;
        check();
    }

    private void check() {
        try {
            // A missing, destroyed or finishing activity is reported as a failure with neverAsk
            // false, without asking the user. After release, a new checkPermission call also ends
            // here because the context is null.
            if (mContext == null || ((FragmentActivity) mContext).isDestroyed() || ((FragmentActivity) mContext).isFinishing()) {
                if (mOnCheckPermissionsCallback != null) {
                    mOnCheckPermissionsCallback.onDo();
                    mOnCheckPermissionsCallback.onPermissionsFailed(false);
                }
                return;
            }

            if (mPermissions != null && mPermissions.length > 0) {
                // Below API level M, permissions are granted at install time, so success is
                // reported without a request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (mOnCheckPermissionsCallback != null) {
                        mOnCheckPermissionsCallback.onDo();
                        mOnCheckPermissionsCallback.onPermissionsSuccess();
                    }
                } else {
                    // With more than one name, request emits a single Boolean that is true only
                    // when all were granted. With one name, requestEach emits a Permission whose
                    // rationale flag tells the two kinds of denial apart.
                    if (mPermissions.length > 1) {
                        // 请求多个权限
                        request(mPermissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (mOnCheckPermissionsCallback != null) {
                                    mOnCheckPermissionsCallback.onDo();
                                }
                                if (!granted) {
                                    // 权限被拒绝时 处理
                                    if (mContext != null) {
                                        // A centred toast built from the request_permission_failed
                                        // string is shown on each denial, before the failure
                                        // callback runs.
                                        ToastUtils.getInstance().showInCenter(mContext.getResources().getString(com.dorletro.platform.R.string.request_permission_failed));
                                    }

                                    if (mOnCheckPermissionsCallback != null) {
                                        // granted is false in this branch, so the several-name
                                        // path reports neverAsk as false.
                                        mOnCheckPermissionsCallback.onPermissionsFailed(granted);
                                    }
                                } else {
                                    if (mOnCheckPermissionsCallback != null) {
                                        mOnCheckPermissionsCallback.onPermissionsSuccess();
                                    }
                                }
                            }
                        });
                    } else  {
                        // 请求单个权限
                        requestEach(mPermissions).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    if (mOnCheckPermissionsCallback != null) {
                                        mOnCheckPermissionsCallback.onDo();
                                        mOnCheckPermissionsCallback.onPermissionsSuccess();
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 权限被拒绝，下次仍然允许询问
                                    if (mContext != null) {
                                        ToastUtils.getInstance().showInCenter(mContext.getResources().getString(com.dorletro.platform.R.string.request_permission_failed));
                                    }
                                    // 权限被拒绝时 处理
                                    if (mOnCheckPermissionsCallback != null) {
                                        mOnCheckPermissionsCallback.onDo();
                                        mOnCheckPermissionsCallback.onPermissionsFailed(false);
                                    }
                                } else {
                                    // 权限被拒绝，并且禁止下次询问
                                    if (mContext != null) {
                                        // A denial without rationale means the user chose not to
                                        // be asked again, so neverAsk is true here, while a denial
                                        // with rationale reports false.
                                        ToastUtils.getInstance().showInCenter(mContext.getResources().getString(com.dorletro.platform.R.string.request_permission_failed));
                                    }

                                    if (mOnCheckPermissionsCallback != null) {
                                        mOnCheckPermissionsCallback.onDo();
                                        mOnCheckPermissionsCallback.onPermissionsFailed(true);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown while check runs is logged and swallowed rather than passed to
            // the caller or the callback.
            LogUtils.d(" e = " + e);
        }
    }

    /**
     * Drops the activity, callback and names so this object no longer references them.
     */
    public void release(){
        mPermissions = null;
        mContext = null;
        mOnCheckPermissionsCallback = null;
    }
}
