/*
 * Gives device states integer codes 0 to 4, plus 99 for unknown, with a reverse lookup.
 */
package com.dorletro.platform.model;

/**
 * 硬件的状态
 */
public  enum DeviceStatusEnum {
    USE(0), // 正常使用
    NO_USE(1), // 未开启
    TEACHER_NO_USE(2), // 老师未开启
    FAULT(3), // 无法使用
    NO_HAVE(4),// 无此硬件设备
    UN_KNOW(99); // 未知
    private int code;

    DeviceStatusEnum(int status) {
        this.code = status;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unlisted code such as 5 gives null rather than UN_KNOW; only 99 maps to UN_KNOW.
     */
    public static DeviceStatusEnum getDeviceStatusEnum(int code) {

        for (DeviceStatusEnum dse : DeviceStatusEnum.values()) {
            if (dse.getCode() == code) {
                return dse;
            }
        }
        return null;
    }
}
