package com.dorletro.platformsdk.enums;

/**
 * Room-level actions; HIND_AD hides whichever advert is shown.
 */
public enum RoomActionEnum {
    LIKE, // 点赞
    SHOW_PIC_AD, // 展示图片广告
    SHOW_VIDEO_AD, // 展示视频广告
    HIND_AD, // 隐藏广告
}
