package com.dorletro.platformsdk.enums;

/**
 * Whiteboard pen actions.
 */
public enum PenOptionEnum {
    PEN,//画笔
    ERASER,//橡皮擦
    DELECT,//清除
    RECALL//撤回
}
