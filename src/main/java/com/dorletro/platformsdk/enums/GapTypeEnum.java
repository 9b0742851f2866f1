/*
 * Two gap kinds with no attached codes, compared by constant identity.
 */
package com.dorletro.platformsdk.enums;

/**
 * 间隙类型
 */
public enum GapTypeEnum {
    TEACHER,            // 老师发送的消息产生的间隔
    FILTER_CHAT         // 没有被信息渲染出来的信息产生的间隙
}
