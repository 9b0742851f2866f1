/*
 * Holds one user's history entry: user and room ids, an integer online state and the device state
 * as a string.
 */
package com.dorletro.platformsdk.txCloud.model;

/**
 * Description：接口请求历史设备Model
 */
public class TXUserHistoryDeviceModel {

    public String userId;           // 与初始化时指定的userId

    public String roomId;           // 与初始化时指定的roomId

    public int onLine;              // 用户在线状态

    public String userDevices;      // 用户设备状态

    public TXUserHistoryDeviceModel() {
    }
}
