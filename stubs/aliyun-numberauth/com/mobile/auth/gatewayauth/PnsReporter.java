// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth): the SDK's own logging switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnabled;

    /**
     * Only stores the flag here, while the SDK's PnsReporter switches its own log output on or off
     * with it.
     */
    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
