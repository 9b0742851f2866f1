/*
 * Carries one message tied to a scheduled course session: its ids, text, creation time and sender
 * details, plus a translation flag and translated text. Unlike the course bean it is not
 * Serializable, so Java object serialization of an instance fails.
 */
package com.dorletro.bean;

/**
 * 上课信息
 */
public class ArrangeCourseMsgBean {

    /**
     * Starts false and stays false after parsing when the JSON has no isTranslate key. Gson builds
     * the object through the implicit no-argument constructor, so this initializer runs.
     */
    private boolean isTranslate = false;
    private String translate;

    private int arrangeCourseId;
    private int arrangeCourseMsgId;
    /**
     * With Gson's default field naming the JSON key must be mContent.
     */
    private String mContent;
    private String createTime;
    private String createTimeString;
    private boolean myself;
    private int sender;
    private String senderCName;
    private String senderEName;
    private String senderPhoto;


    public boolean isTranslate() {
        return isTranslate;
    }

    /**
     * Both setters share the name setTranslate. setTranslate(true) sets the flag,
     * setTranslate("text") sets the text, and setTranslate(null) resolves to the String version
     * because a boolean cannot be null.
     */
    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public int getArrangeCourseMsgId() {
        return arrangeCourseMsgId;
    }

    public void setArrangeCourseMsgId(int arrangeCourseMsgId) {
        this.arrangeCourseMsgId = arrangeCourseMsgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getMContent() {
        return mContent;
    }

    public void setMContent(String mContent) {
        this.mContent = mContent;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public String getSenderCName() {
        return senderCName;
    }

    public void setSenderCName(String senderCName) {
        this.senderCName = senderCName;
    }

    public String getSenderEName() {
        return senderEName;
    }

    public void setSenderEName(String senderEName) {
        this.senderEName = senderEName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }
}
