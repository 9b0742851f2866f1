/*
 * Watches the device's physical orientation and converts it into a camera correction mode for the
 * CCAtlasClient singleton, which is fetched once at construction. The client is called only when
 * the mode changes.
 */
package com.dorletro.platformsdk.listener;

import android.content.Context;
import android.view.OrientationEventListener;

import com.bokecc.sskt.base.CCAtlasClient;

public class OrientationEventListenerClass extends OrientationEventListener {
    private CCAtlasClient mCCAtlasClient;
    private int                 lastModeInt;
    private int                 modeInt;
    public OrientationEventListenerClass(Context context, int rate) {
        super(context, rate);
        mCCAtlasClient = CCAtlasClient.getInstance();
    }
    @Override
    public void onOrientationChanged(int orientation) {
        // 设置0表示正常，不改变；1表示需要把摄像头倒置（旋转180度矫正）;3表示摄像头向左旋转90度矫正
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Readings near 0 degrees (below 30 or above 330) count as mode 0. Inside that range only
        // three bands give a mode: 61–119 gives 3, 151–209 gives 0 and 241–299 gives 1. For
        // example, 90 gives 3 and 270 gives 1.
        if ((orientation <= 330 && orientation >= 30)) {
            if (orientation > 60 && orientation < 120) {
                modeInt = 3;
            } else if (orientation > 150 && orientation < 210) {
                modeInt = 0;
            } else if (orientation > 240 && orientation < 300) {
                modeInt = 1;
            } else {
                // -1 marks the gaps between bands, such as 45 or 130; it is never sent, so the
                // last mode sent stays in force.
                modeInt = -1;
            }
        } else {
            modeInt = 0;
        }
        // Only a change is forwarded. lastModeInt starts at 0, so a mode 0 seen before any other
        // mode is never sent.
        if (modeInt != -1 && lastModeInt != modeInt) {
            if (mCCAtlasClient != null) {
                lastModeInt = modeInt;
                mCCAtlasClient.setAppOrientation(lastModeInt);
            }
        }
    }
}
