/*
 * Forwards device orientation readings, sampled at SENSOR_DELAY_NORMAL, to the SDK callback held
 * by CallbackManager.
 */
package com.dorletro.platform.listener;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.dorletro.platform.platform.publics.CallbackManager;

public class PlatformOrientationEventListener extends OrientationEventListener {

    public PlatformOrientationEventListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Readings that arrive while no SDK callback is registered are dropped; otherwise the
        // value is passed on unchanged, in degrees or ORIENTATION_UNKNOWN.
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onOrientationChanged(orientation);
        }
    }
}
