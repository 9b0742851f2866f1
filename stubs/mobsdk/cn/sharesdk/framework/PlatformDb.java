// Stand-in for ShareSDK (cn.sharesdk.framework): the stored authorisation of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * Only ever empty here, so isAuthValid always returns false.
     */
    String token = "";

    public String getToken() {
        return token;
    }
}
