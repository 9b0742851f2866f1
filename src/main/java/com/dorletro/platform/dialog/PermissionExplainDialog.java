/*
 * Builds a dialog that explains why runtime permissions are needed. setPermissions maps the
 * camera, microphone and storage permissions to a display name and an explanation. It joins the
 * names into the title and the explanations into the content, then installs the builder. If the
 * array or the context is null, no builder is set, so this must be called before the dialog is
 * shown.
 */
package com.dorletro.platform.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.platform.R;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class PermissionExplainDialog extends ConfirmDialog {
    private Context mContext;

    public PermissionExplainDialog(Context context) {
        mContext = context;
    }

    public void setPermissions(String... permissions) {
        if (permissions != null && mContext != null) {
            String title = mContext.getResources().getString(R.string.permission_allowed);
            String content = "";
            String permissionName = "";
            String permissionExplain = "";
            int len = permissions.length;
            // Trace for CAMERA, RECORD_AUDIO and WRITE_EXTERNAL_STORAGE: the title is
            // permission_allowed + camera + "、" + microphone + and + storage + permission, and the
            // content is the three explanations joined by newlines, with none after the last.
            for (int i = 0; i < len; i++) {
                permissionName = "";
                permissionExplain = "";
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        permissionName = mContext.getResources().getString(R.string.camera);
                        permissionExplain = mContext.getResources().getString(R.string.permission_camera_explain);
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        permissionName = mContext.getResources().getString(R.string.microphone);
                        permissionExplain = mContext.getResources().getString(R.string.permission_mic_explain);
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permissionName = mContext.getResources().getString(R.string.storage);
                        permissionExplain = mContext.getResources().getString(R.string.permission_storage_explain);
                        break;
                    // Any other permission adds an empty name and an empty explanation, but the
                    // separators and newline around it are still added.
                    default:
                        break;
                }
                // The last item gets the "and" word only when there is more than one permission,
                // so a single permission reads as permission_allowed + name + permission.
                if (i == len - 1) {
                    if (len > 1) {
                        title += mContext.getResources().getString(R.string.and);
                    }
                    title += permissionName + mContext.getResources().getString(R.string.permission);
                    content += permissionExplain;
                } else {
                    if (i != 0) {
                        title += "、";
                    }
                    title += permissionName;
                    content += permissionExplain + "\n";
                }
            }
            // No listener is set here, so the button actions are left to ConfirmDialog's defaults.
            Builder builder = new Builder()
                    .title(title)
                    .content(content)
                    .confimBtnColor(mContext.getResources().getColor(R.color.color_main));
            setBuilder(builder);
        }
    }
}
