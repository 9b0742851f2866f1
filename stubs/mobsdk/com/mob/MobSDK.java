// Stand-in for MobSDK (com.mob): records the user's privacy answer and confirms it on the main thread.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public final class MobSDK {
    private static boolean sPolicyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        sPolicyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }

    static boolean isPolicyGranted() {
        return sPolicyGranted;
    }
}
