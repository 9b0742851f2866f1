/*
 * Holds app-wide constants: the version, module and chat type codes, timing intervals with their
 * stored tags, the log directory and view tags. P_API_TYPE is the only mutable field, and it
 * selects which server set ApiConfig uses.
 */
package com.dorletro.platform.config;

import android.os.Environment;

import java.io.File;

public class Config {

    public static final String VERSION_NAME  = "2.3";
    public static final int    VERSION_CODE  = 26;

    public static final String LIKESHUOTYPE = "App";

    /**
     * Read by ApiConfig, where 0 selects release, 1 online and 2 group; set it before ApiConfig is
     * first loaded, or call ApiConfig.changeConditionByStatic afterwards.
     */
    public static int P_API_TYPE = 0;

    public static final int TYPE_AV_MODULE     = 1;
    public static final int TYPE_COURSE_MODULE = 2;
    public static final int TYPE_IM_MODULE     = 3;

    // 未收到白板自己打开教案通知延时时间10min
    public static final int    GAP_LOCAL_SECOND = 60*10;
    // 未收到白板自己打开教案通知延时时间tag
    public static final String GAP_LOCAL_SP_TAG = "_gap_local";

    public static final String ACTION_AT_ME       = "ACTION_AT_ME";
    public static final int CHAT_TYPE_LIKE        = 2;
    public static final int CHAT_TYPE_PRIVATE     = 0;
    public static final int CHAT_TYPE_PUBLISH     = 1;
    public static final int CHAT_FITLER_COUNT     = 10;

    // 平台日志目录
    public static final String LOG_DIR              = Environment.getExternalStorageDirectory() + File.separator + "classroom" + File.separator + "log";
    // 平台日志前缀
    public static final String PLATFORM_LOG_RREFIX  = "p";

    public static final int WECHAT                  = 1002;
    public static final int QQ                      = 1001;

    /**
     * 请求SD卡存储权限间隔时间
     */
    public static final long REQUEST_STROGE_PERMISSION_INTERVAL_SECOND = 2*24*60*60;//两天

    /**
     * 请求SD卡存储权限时间tag
     */
    public static final String REQUEST_STROGE_PERMISSION_TIME_TAG= "REQUEST_STROGE_PERMISSION_TIME_TAG";


    public static final String TAG_TEACHER_VIDEO_VIEW       = "TAG_TEACHER_VIDEO_VIEW";
    public static final String TAG_SCREEN_SHARE_VIDEO_VIEW  = "TAG_SCREEN_SHARE_VIDEO_VIEW";
    public static final String TAG_LOCAL_VIDEO_VIEW         = "TAG_LOCAL_VIDEO_VIEW";
    public static final String TAG_MEDIA_VIEW               = "TAG_MEDIA_VIEW";


}
