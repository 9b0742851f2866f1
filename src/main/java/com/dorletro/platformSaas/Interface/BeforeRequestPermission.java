/*
 * Decides which permissions still need asking for and shows an explanation dialog before the real
 * request. Granted permissions are dropped first. The external-storage permission is then dropped
 * if it was last asked for less than Config.REQUEST_STROGE_PERMISSION_INTERVAL_SECOND seconds ago.
 * If nothing is left, the caller's callback reports success at once. Otherwise
 * PermissionExplainDialog is shown: confirm passes the remaining permissions to
 * PermissionsManager.request, and cancel reports failure. One shared instance keeps the Context
 * from the first getInstance call until release.
 */
package com.dorletro.platformSaas.Interface;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorletro.platformSaas.config.Config;
import com.dorletro.platformSaas.dialog.CommentDialog;
import com.dorletro.platformSaas.dialog.PermissionExplainDialog;
import com.dorletro.platformSaas.utils.SPUtil;
import com.dorletro.platformsdk.Interface.IBeforeRequestPermission;
import com.dorletro.platformsdk.Interface.IRequestPermissionsResult;
import com.dorletro.platformsdk.manager.PermissionsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeforeRequestPermission implements IBeforeRequestPermission {

    /**
     * Shared instance, created on first use and cleared only by release.
     */
    private static BeforeRequestPermission mInstance;
    /**
     * Static, and set only when the instance is created, so contexts passed to later getInstance
     * calls are ignored; it must be a FragmentActivity for the dialog to be shown.
     */
    private static Context mContext;
    private PermissionExplainDialog mPermissionExplainDialog;

    public static synchronized BeforeRequestPermission getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BeforeRequestPermission.class) {
                if (mInstance == null) {
                    mInstance = new BeforeRequestPermission();
                    mContext = context;
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onBefore(final PermissionsManager permissionsManager, final IRequestPermissionsResult iRequestPermissionsResult, final boolean nevenShowTips, String... permissions) {
        // If the manager is null or no permissions are passed, nothing happens and no callback is
        // invoked.
        if (permissionsManager != null && permissions != null && permissions.length > 0) {
            final List<String> requestPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (!permissionsManager.getPermissionIsGranted(permission)) {
                    requestPermissions.add(permission);
                }
            }
            //存储权限特殊处理  存储盘权限两天提醒一次
            if (requestPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Stored in milliseconds since the epoch; it defaults to 0 when absent, so the
                // first request is never throttled.
                long oldSaveTime = SPUtil.getInstance(mContext).getSp().getLong("REQUEST_STROGE_PERMISSION_TIME_TAG", 0);
                long currentSaveTime = new Date().getTime();

                //判断距上次请求权限是否超过两天
                if ((currentSaveTime - oldSaveTime) / 1000 < Config.REQUEST_STROGE_PERMISSION_INTERVAL_SECOND) {
                    requestPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // The time is saved before the user answers the dialog, so cancelling also
                    // starts a new interval; commit writes synchronously.
                    SPUtil.getInstance(mContext).getEdit().putLong("REQUEST_STROGE_PERMISSION_TIME_TAG", currentSaveTime).commit();
                }
            }

            // The list is empty when every permission is granted or storage was the only one and
            // was throttled; success and onBoth fire without a dialog.
            if (requestPermissions.size() <= 0) {
                if (iRequestPermissionsResult != null) {
                    iRequestPermissionsResult.onPermissionsSuccess();
                    iRequestPermissionsResult.onBoth();
                }
            } else {
                // The dialog is reused across calls, and its listener is replaced on each call so
                // that it captures this call's manager, callback and list.
                if (mPermissionExplainDialog == null) {
                    mPermissionExplainDialog = new PermissionExplainDialog(mContext);
                }
                mPermissionExplainDialog.setOnConfirmListener(new CommentDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogCancel() {
                        if (iRequestPermissionsResult != null) {
                            iRequestPermissionsResult.onPermissionsFailed(false);
                            iRequestPermissionsResult.onBoth();
                        }
                        mPermissionExplainDialog.dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        if (permissionsManager != null) {
                            // Only the filtered list is requested, not the original permissions
                            // argument.
                            permissionsManager.request(iRequestPermissionsResult, nevenShowTips, requestPermissions.toArray(new String[requestPermissions.size()]));
                        }
                        mPermissionExplainDialog.dismiss();
                    }
                });
                mPermissionExplainDialog.setPermissions(requestPermissions.toArray(new String[requestPermissions.size()]));
                // Throws ClassCastException if the stored context is not a FragmentActivity.
                FragmentActivity activity = (FragmentActivity) mContext;
                mPermissionExplainDialog.show(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * Drops the shared instance, its dialog and the static context; the next getInstance builds a
     * fresh instance with a new context.
     */
    public void release() {
        mInstance = null;
        mPermissionExplainDialog = null;
        mContext = null;
    }
}
