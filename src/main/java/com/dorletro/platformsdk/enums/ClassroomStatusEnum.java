package com.dorletro.platformsdk.enums;

public enum ClassroomStatusEnum {
    /**
     * Lifecycle order of a classroom: waiting, live, ended.
     */
    WAIT_FOR_CLASS,// 待上课
    LIVEING, // 上课中
    OVERED,// 已结束
}
