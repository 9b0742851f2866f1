/*
 * Holds a media resource's URL and title, and marks it as a video when the title ends in "mp4".
 */
package com.dorletro.platformsdk.txCloud.model;

import android.text.TextUtils;

/**
 * Description：插入文档包含资源信息
 */
public class TXInsertMediaModel {

    public String url;
    public String title;
    public Boolean isVideo;        //是否是视频

    public TXInsertMediaModel(String url, String title) {
        this.url = url;
        this.title = title;
        // isVideo stays null for a null or empty title.
        if (!TextUtils.isEmpty(title)) {
            isVideo = title.endsWith("mp4");
        }
    }
}
