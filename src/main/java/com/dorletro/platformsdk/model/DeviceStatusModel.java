/*
 * One user's device flags, with defaults set when the object is created.
 */
package com.dorletro.platformsdk.model;

import com.dorletro.platformsdk.enums.DeviceStatusEnum;

import java.io.Serializable;

/**
 *  设备状态实体对象
 */
public class DeviceStatusModel implements Serializable {

    public boolean draw;
    /**
     * camera and mc both start at the NOT_OPEN code, draw starts false, and chat starts true.
     */
    public int camera = DeviceStatusEnum.NOT_OPEN.getCode();
    public int mc = DeviceStatusEnum.NOT_OPEN.getCode();
    public boolean chat = true;

}
