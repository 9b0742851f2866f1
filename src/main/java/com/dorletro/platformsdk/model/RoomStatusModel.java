/*
 * Wraps the room status detail together with a new-classroom flag.
 */
package com.dorletro.platformsdk.model;

public class RoomStatusModel {

    public boolean isResetUserStatus;// true -表示新建课堂
    public RoomStatusDetailModel roomStatus;

}
