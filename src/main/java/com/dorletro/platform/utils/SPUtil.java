/*
 * Keeps one process-wide wrapper around the "platform_classroom" preferences file, which it opens
 * lazily from the first caller's context, and stores whether the non-Wi-Fi prompt has been shown.
 */
package com.dorletro.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 教室的 sp 存储
 */
public class SPUtil {
    private static SPUtil mSPUtil;
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    /**
     * The application context of the first caller is kept for the life of the singleton.
     */
    private SPUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so two threads cannot create two instances; the contexts of later callers are
     * ignored.
     */
    public static synchronized SPUtil getInstance(Context context) {
        if (mSPUtil == null) {
            mSPUtil = new SPUtil(context);
        }
        return mSPUtil;
    }

    public SharedPreferences getSp() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("platform_classroom", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public SharedPreferences.Editor getEdit() {
        return getSp().edit();
    }

    //-----------------非WIFI提示弹窗是否已显示过--------------------------------//
    public void setNoWifiDiallogIsShowed(boolean isShowed) {
        // commit writes synchronously, so the flag is stored by the time this method returns.
        getEdit().putBoolean("setNoWifiDiallogIsShowed", isShowed).commit();
    }

    public boolean getNoWifiDiallogIsShowed() {
        // False until setNoWifiDiallogIsShowed has stored a value.
        return getSp().getBoolean("setNoWifiDiallogIsShowed", false);
    }
}
