// Stand-in for the Tencent IM SDK v4 entry point (com.tencent.imsdk.TIMManager). Login always
// succeeds; messages go through the in-process IM server (IMServer).
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();

    private boolean inited;
    private TIMUserConfig userConfig = new TIMUserConfig();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return sInstance;
    }

    public int init(Context context, TIMSdkConfig config) {
        // Context and config are ignored and 0 is always returned, where the real SDK sets itself
        // up for the config's app id.
        inited = true;
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    public int unInit() {
        inited = false;
        IMServer.get().logout();
        userConfig = new TIMUserConfig();
        return 0;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        // userSig is never checked here; the real SDK verifies it.
        IMServer.get().login(identifier, userConfig, callback);
    }

    public void logout(TIMCallBack callback) {
        IMServer.get().logout();
        IMServer.get().post(callback, 0, null);
    }

    /** The logged-in user's id, or an empty string before login. */
    public String getLoginUser() {
        String user = IMServer.get().loginUser();
        return user != null ? user : "";
    }

    public void addMessageListener(TIMMessageListener listener) {
        IMServer.get().addListener(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        IMServer.get().removeListener(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return IMServer.get().conversation(type, peer);
    }
}
