/*
 * Plain mutable holder for one share request; shareType decides which of the other fields apply,
 * and no method checks that the filled fields match it.
 */
package com.dorletro.bean;

import android.graphics.Bitmap;

import com.dorletro.constant.Constant;

/**
 * What to share: an image (bitmap, or hdThumbImage as Base64 data) or a web page (webpageUrl with
 * title, text and a thumbnail from thumbImage's URL or the thumbImageDrawable resource).
 */
public class ShareContentBean {
    private Constant.ShareType shareType;
    private String title;
    private String text;
    private String webpageUrl;
    private String thumbImage;
    /**
     * An unset int is 0, which Android never uses as a resource id, so 0 here cannot name a
     * drawable.
     */
    private int thumbImageDrawable;
    private String hdThumbImage;
    /**
     * The setter keeps a reference to the given Bitmap, not a copy, so recycling it elsewhere also
     * affects this bean.
     */
    private Bitmap bitmap;

    public Constant.ShareType getShareType() {
        return shareType;
    }

    public void setShareType(Constant.ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * thumbImage and thumbImageDrawable are set independently; nothing here says which one wins
     * when both are filled.
     */
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setThumbImageDrawable(int thumbImageDrawable) {
        this.thumbImageDrawable = thumbImageDrawable;
    }

    public String getHdThumbImage() {
        return hdThumbImage;
    }

    public void setHdThumbImage(String hdThumbImage) {
        this.hdThumbImage = hdThumbImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
