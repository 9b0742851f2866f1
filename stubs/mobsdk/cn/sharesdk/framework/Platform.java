// Stand-in for ShareSDK (cn.sharesdk.framework): a third-party sign-in platform (QQ, WeChat). Their
// client apps and servers cannot be reached from here, so asking for the user's profile always
// ends in onError, on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Does nothing in this stub, while ShareSDK uses the flag to choose between client-app and web
     * authorisation.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether the platform's client app can be used; it cannot here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return mDb.token.length() > 0;
    }

    /**
     * removeCookie is ignored.
     */
    public void removeAccount(boolean removeCookie) {
        mDb.token = "";
    }

    public void showUser(String account) {
        final PlatformActionListener listener = mListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, ACTION_USER_INFOR,
                new IllegalStateException(mName + " sign-in is not available: its client app and server are not reachable")));
    }
}
