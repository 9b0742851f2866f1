/*
 * Mutable holder for one AI chat entry whose hint list holds further AiTalkBean objects, so
 * entries can nest, and nothing is validated.
 */
package com.dorletro.bean;

import java.util.ArrayList;

public class AiTalkBean {

    /**
     * Backing field for getAudioUrl, null until set.
     */
    private String mAudioUrl;

    // 音频时长
    private int mDuration;

    private String mTranslation;

    // 聊天模式 0-文本，1-语音
    private int mType;

    // 提示列表
    private ArrayList<AiTalkBean> mHintList;

    // 头像
    private String mHeadUrl;

    // 提示是否来源失败
    private boolean mHintFromError;

    // 所学单元
    private String mUnite;

    // 职位
    private String mClassName;

    // 音频下载地址
    public String getAudioUrl() {
        return mAudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.mAudioUrl = audioUrl;
    }

    public String getTranslation() {
        return mTranslation;
    }

    public void setTranslation(String translation) {
        this.mTranslation = translation;
    }

    /**
     * Only 0 and 1 are described, and any other value is stored unchecked.
     */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this bean, and it is
     * null until setHintList runs.
     */
    public ArrayList<AiTalkBean> getHintList() {
        return mHintList;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setHintList(ArrayList<AiTalkBean> hintList) {
        this.mHintList = hintList;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.mHeadUrl = headUrl;
    }

    /**
     * Stored as a plain int with no unit enforced here.
     */
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public boolean getHintFromError() {
        return mHintFromError;
    }

    public void setHintFromError(boolean fromError) {
        mHintFromError = fromError;
    }

    public String getUnite() {
        return mUnite;
    }

    public void setUnite(String unite) {
        mUnite = unite;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }
}
