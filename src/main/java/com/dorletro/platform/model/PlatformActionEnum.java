package com.dorletro.platform.model;

/**
 * 操作事件
 */

public enum  PlatformActionEnum {
    /**
     * Actions on the platform; HIND_AD hides the ad.
     */
    LIKE, // 点赞
    SHOW_AD, // 显示广告
    HIND_AD, // 隐藏广告
}
