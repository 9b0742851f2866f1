/*
 * Top-level configuration: class settings, class parameters, and whether a password and a user
 * name are required.
 */
package com.dorletro.platform.model;

public class PlatformConfigInfoModel {

    public PlatformClassSettingModel ClassSetting;
    public boolean NeedPassword;
    public PlatformClassParamModel ClassParam;
    public boolean NeedUserName;
}
