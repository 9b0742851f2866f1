/*
 * Launches WeChat through the package manager's launch intent for its package. When the package
 * has no launch intent, it shows a centred toast instead.
 */
package com.dorletro.utils;

import android.content.Context;
import android.content.Intent;

import com.syvaNo.util.ToastUtils;

/**
 * Opens other apps.
 */
public class Jump3rdApp {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private Jump3rdApp() {
    }

    /**
     * Opens WeChat; when it is not installed, a toast says so.
     */
    public static void jump2Wechat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            ToastUtils.getInstance().showInCenter("您未安装微信,请先安装");
            return;
        }
        // The new-task flag lets a context that isn't an Activity, such as the application
        // context, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
