/*
 * Groups the room's info, platform settings, layout, status and custom content in one object.
 */
package com.dorletro.platformsdk.model;

public class RoomAllInfoDataModel {

    public RoomInfoModel info;
    public RoomPlatformModel platform;
    public RoomLayoutModel layout;
    public RoomStatusModel roomStatus;
    public CustomModel custom;

}
