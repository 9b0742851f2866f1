/*
 * Lazily creates one holder for the main color, read once from a color resource through the
 * Context given to the first getInstance call. Later calls ignore their argument until release
 * clears both the instance and the Context, so the next call rebuilds from a fresh Context.
 */
package com.dorletro.platformSaas.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorletro.platformSaas.R;

public class ResConfig {
    private static Context mContext;
    private         int          mMainColor;
    private static ResConfig mInstance;

    private ResConfig(){
        mMainColor  =  mContext.getResources().getColor(R.color.color_main);
    }

    public synchronized static ResConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ResConfig.class) {
                if (mInstance == null) {
                    // Must be set before the constructor runs, because the constructor reads the
                    // color through mContext.
                    mContext  = context;
                    mInstance = new ResConfig();
                }
            }
        }
        return mInstance;
    }

    public void setMainColor(String color){
        if (!TextUtils.isEmpty(color)){
            // A null or empty string is skipped, and an unparsable one is swallowed, so the
            // previous color stays.
            try {
                mMainColor = Color.parseColor(color);
            }catch (Exception e){}
        }
    }

    public int getMainColor(){
        return mMainColor;
    }

    public void release(){
        mContext  = null;
        mInstance = null;
    }
}
