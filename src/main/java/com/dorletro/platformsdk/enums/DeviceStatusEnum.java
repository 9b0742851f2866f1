/*
 * Maps device states to integer codes 0 to 5 and back.
 */
package com.dorletro.platformsdk.enums;

public enum DeviceStatusEnum {
    IN_USE(0),//正在使用
    NOT_OPEN(1),//未开启
    OPENING(2),//已经开启
    DISABLE(3),//禁用
    NO_EQUIPMENT(4),//没有设备
    UNKONW(5);//未知
    private int code;
    DeviceStatusEnum(int code){
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public static DeviceStatusEnum getDeviceStatusEnum(int code)
    {
        // Scans all constants in turn; a code outside 0 to 5 returns null, not UNKONW, so callers
        // must handle null.
        for(DeviceStatusEnum e : values())
        {
            if(e.getCode() == code)
            {
                return e;
            }
        }
        return null;
    }
}
