/*
 * Keeps one lazily created shared instance holding the platform UI model passed to
 * setPlatformCustomUI, alongside pen colour hex strings and static helpers that read pen stroke
 * widths from dimension resources.
 */
package com.dorletro.platform.config;

import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.model.PlatformUIModel;

public class ResConfig {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static ResConfig mInstance;

    /**
     * Each colour is six hex digits with no leading # and mixed letter case.
     */
    public static final String PEN_COLOR_WHITE  = "ffffff";
    public static final String PEN_COLOR_BLACK  = "000000";
    public static final String PEN_COLOR_RED    = "DA4866";
    public static final String PEN_COLOR_YELLOW = "FFCC05";
    public static final String PEN_COLOR_BLUE   = "497DFF";
    public static final String PEN_COLOR_GRAY   = "999999";
    public static final String PEN_COLOR_GREEN  = "009887";

    public static final String PEN_COLOR_DEFAULT  = PEN_COLOR_BLACK;



    /**
     * Null until setPlatformCustomUI is called.
     */
    public PlatformUIModel       platformUIModel;

    public static synchronized ResConfig getInstance() {
        if (mInstance == null) {
            synchronized (ResConfig.class) {
                if (mInstance == null) {
                    mInstance = new ResConfig();
                }
            }
        }
        return mInstance;
    }

    public void setPlatformCustomUI(PlatformUIModel platformUIData) {
        this.platformUIModel     = platformUIData;
    }

    public static float getPenSmallStorkeWidth(Context context) {
        // Falls back to 2 when context is null; otherwise it is R.dimen.x2 converted to pixels by
        // getDimension. The large width works the same way with 4 and R.dimen.x4.
        float width = 2;
        if(null!=context){
            width = context.getResources().getDimension(R.dimen.x2);
        }
        return width;
    }

    public static float getPenLargeStorkeWidth(Context context) {
        float width = 4;
        if(null!=context){
            width = context.getResources().getDimension(R.dimen.x4);
        }
        return width;
    }
}
