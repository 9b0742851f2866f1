/*
 * Ends the app's own process when it runs against the production API and the installed build
 * carries the debuggable flag or a debugger is attached. Every other environment skips both
 * checks. The only entry point is static, so callers choose when the check runs.
 */
package com.dorletro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;
import android.util.Log;

import com.dorletro.constant.Api;
import com.dorletro.constant.Config;

/**
 * Guards the release build against debugging.
 */
public class DebuggerUtils {
    private static final String TAG = "DebuggerUtils";

    private DebuggerUtils() {
    }

    /**
     * In the production environment (Config.API_TYPE PRO), a build marked debuggable or a debugger
     * attached ends the process. Test environments are left alone.
     */
    public static void checkDebuggableInNotDebugModel(Context context) {
        if (Config.API_TYPE != Api.ApiType.PRO) {
            return;
        }
        // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, so a non-zero masked result means
        // the build was marked debuggable.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable || Debug.isDebuggerConnected()) {
            Log.e(TAG, "debuggable in release model, exit");
            // Killing its own pid ends this process at once, so code the caller meant to run after
            // this point does not run.
            Process.killProcess(Process.myPid());
        }
    }
}
