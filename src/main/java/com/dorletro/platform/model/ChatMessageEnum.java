/*
 * Maps chat scopes to integer codes, 0 for PRIVATE and 1 for PUBLIC.
 */
package com.dorletro.platform.model;

/**
 * 聊天类型
 */
public enum ChatMessageEnum {
    PRIVATE(0), // 私聊
    PUBLIC(1); // 全体聊天

    private int code;

    ChatMessageEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches linearly by code; any other value, such as 2, yields null, which callers must
     * handle.
     */
    public static ChatMessageEnum getChatMessageEnum(int code) {
        for (ChatMessageEnum cme : ChatMessageEnum.values()) {
            if (cme.getCode() == code) {
                return cme;
            }
        }
        return null;
    }
}
