/*
 * Ties a user ID to an untyped object and that user's device status.
 */
package com.dorletro.platformsdk.model;

public class UserClassStatusModel {

    public String userId;
    public Object object; // 电教消息
    public DeviceStatusModel deviceStatusModel; // 设备开启状态实体

}
