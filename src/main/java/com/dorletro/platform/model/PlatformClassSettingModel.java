/*
 * Groups class-level switches as public flags, together with the nested advertising configuration.
 * Every flag is false until it is assigned.
 */
package com.dorletro.platform.model;

public class PlatformClassSettingModel {

    public boolean AskDeviceStatus;
    /**
     * Null until it is assigned, so check it before reading its Resource lists.
     */
    public PlatformADConfigModel ADConfig;
    public boolean IsHasVideoAD;
    public boolean IsHasImageAD;
    public boolean HasEnterWarningTxt;
    public boolean HasEnterWarningTone;
    public boolean ShowNetworkDelayData;
    public boolean IsRefreshUserList;
    public boolean ClassTip;
    public boolean TeacherHasStop;
    public boolean HasHandsUpWarningTone;
    public boolean HasHandsUpWarningTxt;
    public boolean AssistantHasStop;
    public boolean ShowHostVolume;

}
