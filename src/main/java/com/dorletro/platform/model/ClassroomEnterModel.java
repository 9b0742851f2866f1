/*
 * Carries the data needed to enter a classroom, grouped by the platform each field serves, plus
 * the class settings and the arranged course info. UserId and UserID are separate fields that
 * differ only in case.
 */
package com.dorletro.platform.model;

public class ClassroomEnterModel {
    public PlatformClassSettingModel ClassSetting;

    public String CourseName;
    public String Number;
    public String NickName;

    // CC
    public String UserId;

    public String Password;
    public boolean askDeviceStatus; // 检测硬件状态


    // gs
    public String Url;

    // Agora
    public String webToken;

    // WangSuCloud
    public String UserID;
    public String RoomID;

    // TXCloud
    public String ServiceType;
    public String Domain;
    public String Subject;
    public String SessionID;

    public ArrangeCourseInfo Info;
}
