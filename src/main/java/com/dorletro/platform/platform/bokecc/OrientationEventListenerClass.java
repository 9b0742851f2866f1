/*
 * Turns raw device-rotation angles into a small set of orientation codes for the CC classroom
 * client, sending a code only when it changes and ignoring angles inside the 30-degree gaps
 * between bands.
 */
package com.dorletro.platform.platform.bokecc;

import android.content.Context;
import android.view.OrientationEventListener;

import com.bokecc.sskt.base.CCAtlasClient;
import com.dorletro.platform.utils.LoggerUtils;

public class OrientationEventListenerClass extends OrientationEventListener {

    /**
     * Starts at 0, so an upright first reading is not sent until a different code arrives.
     */
    private int lastModeInt;
    private int modeInt;
    private CCAtlasClient mCCAtlasClient;

    public OrientationEventListenerClass(Context context, int rate) {
        super(context, rate);
        mCCAtlasClient = CCAtlasClient.getInstance();
    }

    @Override
    public void onOrientationChanged(int i) {
        if (i == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // map the device rotation angle to the orientation code passed to the SDK; -1 means in between
        if (i > 330 || i < 30) {
            modeInt = 0;
        } else if (i > 60 && i < 120) {
            modeInt = 3;
        } else if (i > 150 && i < 210) {
            modeInt = 0;
        } else if (i > 240 && i < 300) {
            modeInt = 1;
        } else {
            modeInt = -1;
        }

        // Gap readings keep the previous code, so jitter near band edges causes no extra calls.
        if (modeInt != -1 && lastModeInt != modeInt && mCCAtlasClient != null) {
            lastModeInt = modeInt;
            mCCAtlasClient.setAppOrientation(lastModeInt);
            LoggerUtils.d("OrientationEventListenerClass.onOrientationChanged setAppOrientation = " + lastModeInt);
        }
    }
}
