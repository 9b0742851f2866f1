/*
 * Public, mutable account fields with no behaviour and no validation.
 */
package com.dorletro.platform.model.websocket;

public class AccountInfoModel {

    public String userId;
    public String role;
    public String userIdLKS;
    public int tst;
    public String userSignExternal;
    public String userTokenExternal;
    public int userSignExternalExpiredTime;
    public String userPasswdExternal;

}
