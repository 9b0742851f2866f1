/*
 * Explains why the app needs certain permissions by building a dialog title and message from the
 * given permission names. setPermissions must be called while a Context is set; with a null
 * Context or null permissions it returns without setting a builder.
 */
package com.dorletro.platformSaas.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.platformSaas.R;

@SuppressLint("ValidFragment")
public class PermissionExplainDialog extends CommentDialog {


    private Context mContext;

    public PermissionExplainDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The title joins names with "、" and puts "and" before the last one. For CAMERA, RECORD_AUDIO,
     * WRITE_EXTERNAL_STORAGE it reads permission_allowed + camera + "、" + microphone + and +
     * storage + permission, and the message lists the three explanations one per line. A single
     * permission gets no "and"; an empty array leaves only permission_allowed and an empty
     * message.
     */
    public void setPermissions(String... permissions) {

        if (permissions == null || mContext == null) return;
        String title = mContext.getResources().getString(R.string.permission_allowed);
        String message = "";
        String itemTitle = "";
        String itemMessage = "";
        final int length = permissions.length;

        for (int i = 0; i < length; i++) {
            itemTitle = "";
            itemMessage = "";
            String permission = permissions[i];
            // Any permission other than these three adds an empty name and an empty explanation.
            switch (permission) {

                case Manifest.permission.CAMERA:
                    itemTitle = mContext.getResources().getString(R.string.camera);
                    itemMessage = mContext.getResources().getString(R.string.permission_camera_explain);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    itemTitle = mContext.getResources().getString(R.string.microphone);
                    itemMessage = mContext.getResources().getString(R.string.permission_mic_explain);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    itemTitle = mContext.getResources().getString(R.string.storage);
                    itemMessage = mContext.getResources().getString(R.string.permission_storage_explain);
                    break;
            }

            if (i == length - 1) {
                title += length > 1 ? mContext.getResources().getString(R.string.and) : "";
                title += itemTitle + mContext.getResources().getString(R.string.permission);
                message += itemMessage;
            } else {
                title += 0 != i ? "、" : "";
                title += itemTitle;
                message += itemMessage + "\n";
            }
        }

        setBuilder(new CommentDialog.Builder().title(title)
                .content(message)
                .confimBtnColor(mContext.getResources().getColor(R.color.color_main)));

    }

}
