package com.dorletro.common;

/**
 * 页面状况提示的枚举类
 */
public enum TipsType {
    /**
     * Tells the page to show the empty-content hint.
     */
    empty,//空页面
    /**
     * Tells the page to show the no-network hint.
     */
    error//断网
}
