/*
 * Holds app-wide mutable settings: API environment, storage paths, pause time, typeface and theme
 * color resource.
 */
package com.dorletro.constant;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.annotation.ColorRes;

import com.dorletro.R;

import java.io.File;

/**
 * lk项目的配置文件
 */
public class Config {

    /** 当前接口类型,默认正式环境 */
    public static Api.ApiType API_TYPE = Api.ApiType.PRO;

    /** 缓存文件的存储地址 */
    public static String STORAGE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/com.dorletro";

    /**
     * The path getters read STORAGE_PATH on each call, so their results change after
     * initStorageAddress.
     */
    public static String getAudioPath() {
        return Config.STORAGE_PATH + "/audio";
    }

    public static String getImagePath() {
        return STORAGE_PATH + "/image";
    }

    public static String getImageCachePath() {
        return STORAGE_PATH + "/cache/image";
    }

    /**
     * Swaps the public external-storage default for the app-specific external files directory;
     * with a null context or an unavailable directory the default stays.
     */
    public static void initStorageAddress(Context context) {
        if (context == null) return;
        File testDir = context.getExternalFilesDir(null);
        if (testDir == null) return;
        Config.STORAGE_PATH = testDir.getAbsolutePath();
    }

    public static long PAUSE_TIME = 500;

    public static final String PLATFORM_LOG_RREFIX = "p"; //日志前缀

    public static Typeface TYPEFACE;

    /**
     * 主题色
     */
    @ColorRes
    public static int themeColorResId = R.color.themeColor;

}
