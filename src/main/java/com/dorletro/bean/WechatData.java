/*
 * Holds the reply naming a WeChat mini program to launch: data carries the app id and the page
 * path inside it. Both strings are passed through unchanged and may be null.
 */
package com.dorletro.bean;

/**
 * The WeChat mini program to open (app id and page path).
 */
public class WechatData {
    private boolean status;
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String likeshuoXcxAppId;
        private String likeshuoPath;

        public String getLikeshuoXcxAppId() {
            return likeshuoXcxAppId;
        }

        public String getLikeshuoPath() {
            return likeshuoPath;
        }
    }
}
