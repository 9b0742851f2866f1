// Stand-in for MobSDK (com.mob): takes the user's privacy answer and confirms it on the main thread.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public final class MobSDK {
    private MobSDK() {
    }

    /**
     * granted is ignored, and onFailure is never called.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
