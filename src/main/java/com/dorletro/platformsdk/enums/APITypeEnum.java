package com.dorletro.platformsdk.enums;

/**
 * Selects which domain set ApiConfig uses.
 */
public enum APITypeEnum {

    // 生产环境
    PRO,
    // 线上环境
    ONLINE,
    // 外网环境
    GROUP;
}
