// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMUserStatusListener): login state listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
