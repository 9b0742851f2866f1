// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth): receives results as JSON text
// ({"code": ..., "msg": ..., "token": ...}).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
