/*
 * Process-wide singleton around one SharedPreferences file, opened privately under the name from
 * getSPFileName. getInstance keeps the first context it receives, and getSp opens the preferences
 * lazily and caches them. release clears the context and the instance, so the next getInstance
 * builds a new one. It stores one flag recording whether the no-Wi-Fi dialog was shown.
 */
package com.dorletro.platformSaas.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc  sp存储
 */

public class SPUtil {
    private static SPUtil mSPUtil;
    private SharedPreferences mSharedPreferences;
    private Context mContext;
    private final String TAG = getClass().getSimpleName();

    private SPUtil(Context context) {
        mContext = context;
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (mSPUtil == null) {
            // Only the first caller's context is kept; contexts passed on later calls are ignored
            // until release.
            mSPUtil = new SPUtil(context);
        }
        return mSPUtil;
    }

    public SharedPreferences getSp() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(getSPFileName(), Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public SharedPreferences.Editor getEdit() {
        SharedPreferences sharedPreferences = getSp();
        return sharedPreferences.edit();
    }

    public void release() {
        mContext = null;
        mSPUtil = null;
    }


    /*一些操作时需要对数据进行保存然后下次打开的时候读取的case,我们将用SharedPerference进行小数据存储*/

    //-----------------关于网速提示dialog的是否显示--------------------------------//
    public void setNoWifiDiallogIsShowed(boolean isShowed){
        SharedPreferences.Editor editor = getEdit();
        // commit writes synchronously, so the flag is on disk when this returns.
        editor.putBoolean("setNoWifiDiallogIsShowed",isShowed).commit();
    }

    public boolean getNoWifiDiallogIsShowed(){
        SharedPreferences sp = getSp();
        // Reads false when the flag was never saved.
        return sp.getBoolean("setNoWifiDiallogIsShowed",false);
    }
    //---------------------------------------------------------------------------//

    public String getSPFileName() {
        String spfilename = "platform";
        return spfilename;
    }
}
