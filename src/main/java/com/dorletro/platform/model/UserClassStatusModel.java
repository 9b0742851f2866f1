/*
 * Pairs a user id with a device status model and an untyped extra object.
 */
package com.dorletro.platform.model;

/**
 * 用户课堂状态
 */

public class UserClassStatusModel {
    public String userId;
    public DeviceStatusModel deviceStatusModel;
    public Object object;
}
