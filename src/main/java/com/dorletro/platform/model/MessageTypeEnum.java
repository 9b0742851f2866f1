package com.dorletro.platform.model;

/**
 * 聊天类型
 */
public enum MessageTypeEnum {
    /**
     * Declaration order sets ordinal values, so reordering changes the ordinals.
     */
    IMAGE,      // 图片消息类型
    TEXT        // 文本消息类型
}
