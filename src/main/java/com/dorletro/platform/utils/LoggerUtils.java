/*
 * Static logging helpers: v writes through Android's Log.d, while d, i, w and e go to an SLF4J
 * logger named after the tag. The single-argument overloads use the fixed default tag.
 */
package com.dorletro.platform.utils;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtils {
    /**
     * LoggerFactory is asked for the logger on every call; no logger is cached per tag.
     */
    private static Logger getLogger(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    private static String TAG = "Dana";

    /**
     * Unlike the other levels, this skips SLF4J and writes at debug level to android.util.Log.
     */
    public static void v(String TAG, String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        getLogger(TAG).debug(msg);
    }

    public static void i(String TAG, String msg) {
        getLogger(TAG).info(msg);
    }

    public static void w(String TAG, String msg) {
        getLogger(TAG).warn(msg);
    }

    public static void e(String TAG, String msg) {
        getLogger(TAG).error(msg);
    }

    public static void v(String msg) {
        LoggerUtils.v(TAG, msg);
    }

    public static void d(String msg) {
        LoggerUtils.d(TAG, msg);
    }

    public static void i(String msg) {
        LoggerUtils.i(TAG, msg);
    }

    public static void w(String msg) {
        LoggerUtils.w(TAG, msg);
    }

    public static void e(String msg) {
        LoggerUtils.e(TAG, msg);
    }
}
