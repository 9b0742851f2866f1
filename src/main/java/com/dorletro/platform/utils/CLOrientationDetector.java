/*
 * Follows the device's orientation sensor and rotates the activity it was built with to portrait,
 * landscape or reverse landscape, keeping only a weak reference so the activity can still be
 * collected.
 */
package com.dorletro.platform.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 跟随重力感应旋转教室页面；锁屏时不再旋转
 */
public class CLOrientationDetector extends OrientationEventListener {

    private WeakReference<Activity> mActivity;
    private boolean mIsLock;
    /**
     * Starts at -1, which none of the three requested values equals, so the first reading near an
     * axis is always applied.
     */
    private int mCurrentOrientation = -1;

    public CLOrientationDetector(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing() || mIsLock || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // A reading of 355 selects portrait, 90 reverse landscape and 270 landscape; 45 matches no
        // range and returns with no change.
        int requested;
        // Only positions within 10 degrees of an axis switch; in between the screen stays as it is.
        if (orientation > 350 || orientation < 10) {
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation > 80 && orientation < 100) {
            requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation > 260 && orientation < 280) {
            requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        // A request goes out only on change, so steady readings near one axis don't call
        // setRequestedOrientation again.
        if (requested != mCurrentOrientation) {
            mCurrentOrientation = requested;
            activity.setRequestedOrientation(requested);
        }
    }

    /**
     * While locked, readings are dropped and mCurrentOrientation keeps its last value.
     */
    public void setIsLock(boolean isLock) {
        this.mIsLock = isLock;
    }
}
