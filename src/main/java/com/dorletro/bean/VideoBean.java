/*
 * Carries one daily-sentence item between screens. Implementing Serializable lets the whole object
 * travel in an Intent or Bundle. Only the view count and the browse and punch flags have setters,
 * so a screen can reflect a browse or a punch locally without fetching again.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * A daily sentence: its video, the English and Chinese text, and the browse/punch state of the user.
 */
public class VideoBean implements Serializable {
    private int id;
    private String eName;
    private String cName;
    private String fileUrl;
    private String publishDate;
    private int punchCount;
    private int viewsCount;
    private boolean canPunch;
    private boolean hasBrowse;
    private boolean hasPunch;

    public int getId() {
        return id;
    }

    public String getEName() {
        return eName;
    }

    public String getCName() {
        return cName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getPunchCount() {
        return punchCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    /**
     * The setters are independent: setHasBrowse leaves viewsCount unchanged. A caller recording a
     * first browse raises the count itself, for example 57 to 58.
     */
    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public boolean isCanPunch() {
        return canPunch;
    }

    public boolean isHasBrowse() {
        return hasBrowse;
    }

    public void setHasBrowse(boolean hasBrowse) {
        this.hasBrowse = hasBrowse;
    }

    public boolean isHasPunch() {
        return hasPunch;
    }

    public void setHasPunch(boolean hasPunch) {
        this.hasPunch = hasPunch;
    }
}
