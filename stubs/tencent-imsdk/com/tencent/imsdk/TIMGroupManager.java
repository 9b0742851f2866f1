// Stand-in for the Tencent IM SDK v4 group manager (com.tencent.imsdk.TIMGroupManager): joining and
// leaving a group of the in-process IM server (IMServer).
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        // reason is ignored here; the real SDK sends it with the join application.
        IMServer.get().join(groupId, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        IMServer.get().quit(groupId, callback);
    }
}
