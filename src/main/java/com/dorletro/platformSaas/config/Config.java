/*
 * Holds shared constants: a chat-filter gap and count limit, a broadcast action name, tags for
 * landscape controls, a like throttle and keys for local storage. Units differ: the like interval
 * is in milliseconds (2 * 1000 = 2000), while the chat gap and the storage-permission interval are
 * in seconds (2*24*3600 = 172800).
 */
package com.dorletro.platformSaas.config;

public class Config {
    /**
     * In seconds, so 600 is a ten-minute window.
     */
    public final static int FILTER_CHAT_GAP_SECONDS = 600;

    //记录广播对应的  action名称
    public static final String NAME_TAB_SELECTED_BROADCAST="tab_selected";


    public static final int MAX_FILTER_CHAT_COUNT = 10;

    public static final String ACTION_AT_ME = "ACTION_AT_ME";


    /**
     * 横屏的 - 举手
     */
    public static final String TAG_LANDSCAPE_ARROW = "arrow";
    /**
     * 横屏的  摄像头
     */
    public static final String TAG_LANDSCAPE_CAMERA = "camera";
    /**
     * 横屏的  讨论
     */
    public static final String TAG_LANDSCAPE_DISCUSS = "discuss";

    /**
     * 点赞时间间隔 2s
     */
    public static final long LIKE_TIME_INTERVAL = 2 * 1000;

    /**
     *本地保存时使用的标记后缀
     */
    public static final String GAP_LOCAL_SP_TAG="_gap_local";

    /**
     *记录最后一次请求存储权限的时间
     */
    public static final String REQUEST_STROGE_PERMISSION_TIME_TAG="REQUEST_STROGE_PERMISSION_TIME_TAG";

    /**存储权限请求的时间间隔为2天*/
    public static final long REQUEST_STROGE_PERMISSION_INTERVAL_SECOND=2*24*3600;

}
