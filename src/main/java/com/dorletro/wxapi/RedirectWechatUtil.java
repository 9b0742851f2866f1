/*
 * A lazily created singleton logs a mini program's id and path, then hands control to
 * Jump3rdApp.jump2Wechat using the application context that initContext stored.
 * redirect2Mimiprogram returns at once while no context is stored, so initContext must be called
 * on the instance before any redirect can take effect.
 */
package com.dorletro.wxapi;

import android.content.Context;

import com.dorletro.utils.Jump3rdApp;
import com.syvaNo.util.LogUtils;

/**
 * Opens a WeChat mini program. The WeChat SDK that can open a given mini program is not part of
 * this build, so WeChat itself is opened (or the user is told to install it) and the mini
 * program's id and path are only logged.
 */
public class RedirectWechatUtil {
    private static final String TAG = "RedirectWechatUtil";
    /**
     * The field is volatile so that the double-checked locking in getInstance gives other threads
     * a fully built instance.
     */
    private static volatile RedirectWechatUtil instance;
    private Context context;

    private RedirectWechatUtil() {
    }

    public static RedirectWechatUtil getInstance() {
        if (instance == null) {
            synchronized (RedirectWechatUtil.class) {
                // The null check is repeated inside the lock because two threads can both pass the
                // outer check, and only the first of them may create the instance.
                if (instance == null) {
                    instance = new RedirectWechatUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, so no screen is held.
     */
    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param appId the mini program's original id
     * @param path  the page to open in it
     */
    public void redirect2Mimiprogram(String appId, String path) {
        if (context == null) return;
        LogUtils.i(TAG, "mini program " + appId + " path " + path);
        Jump3rdApp.jump2Wechat(context);
    }
}
