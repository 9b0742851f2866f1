// Stand-in for the BokeCC event log uploader (com.bokecc.common.log.CCLogManager): events are only
// written to logcat, nothing is uploaded.
package com.bokecc.common.log;

import android.util.Log;

import java.util.HashMap;

public class CCLogManager {
    private static final CCLogManager sInstance = new CCLogManager();

    private String productId;
    private String sdkVersion;
    private HashMap<String, Object> baseInfo;

    public static CCLogManager getInstance() {
        return sInstance;
    }

    public void init(String productId, String sdkVersion) {
        this.productId = productId;
        this.sdkVersion = sdkVersion;
    }

    public void setBaseInfo(HashMap<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void log(String event, int code, long duration, int level, Object data) {
        Log.d("CCLogManager", event + " code=" + code + " duration=" + duration + " data=" + data);
    }
}
