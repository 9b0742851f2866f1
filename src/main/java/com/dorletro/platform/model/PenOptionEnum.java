package com.dorletro.platform.model;

/**
 * 画笔事件
 */

public enum  PenOptionEnum {
    /**
     * Drawing operations; the constant names are used as they stand.
     */
    PEN, // 画笔
    ERASER, // 橡皮擦
    DELECT, // 删除
    RECALL; // 撤回
}
