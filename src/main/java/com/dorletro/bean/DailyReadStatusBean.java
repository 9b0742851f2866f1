/*
 * Holds a response envelope of a code string, a message, a status flag and one nested DataBean
 * record, all set and read through plain accessors with no checks or conversion. Nothing here ties
 * status to code or msg, so callers read each one on its own. A never-set object reports code, msg
 * and data as null and status as false, by Java defaults.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class DailyReadStatusBean {

    private String code;
    /**
     * Stays null until setData is called, so anything calling getData must handle a missing
     * record.
     */
    private DataBean data;
    private String msg;
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Unlike the outer class, this nested record implements Serializable; its fields are all
     * Strings and primitives, which serialize as they are. It declares no serialVersionUID, so the
     * runtime derives one from the class structure, and adding or removing a field changes it.
     */
    public static class DataBean implements Serializable {

        private boolean freeze;
        /**
         * Kept as the raw string it was set with; nothing here parses it or checks it against
         * freeze.
         */
        private String freezeBeginDate;
        private String buyUrl;
        private String eName;
        private String scode;
        private String wechatName;
        private boolean tLevel;
        private int tLevelId;
        private String tLevelName;
        private int topicId;
        private int topicItemId;
        private boolean ttnCourse;
        private int userId;
        /**
         * Despite the Id suffix this is a boolean flag, read through isLastLevelId.
         */
        private boolean lastLevelId;
        private String code;

        /**
         * Uses the get prefix for a boolean rather than is; JavaBeans introspection accepts either
         * form, so this still reads as property freeze.
         */
        public boolean getFreeze() {
            return freeze;
        }

        public void setFreeze(boolean freeze) {
            this.freeze = freeze;
        }

        public String getFreezeBeginDate() {
            return freezeBeginDate;
        }

        public void setFreezeBeginDate(String freezeBeginDate) {
            this.freezeBeginDate = freezeBeginDate;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        /**
         * By JavaBeans decapitalizing rules, getEName and setEName name a property EName, not
         * eName, because its first two letters are upper case; code that binds by property name
         * has to use that spelling.
         */
        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public String getScode() {
            return scode;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public String getWechatName() {
            return wechatName;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }

        public boolean isTLevel() {
            return tLevel;
        }

        public void setTLevel(boolean tLevel) {
            this.tLevel = tLevel;
        }

        public int getTLevelId() {
            return tLevelId;
        }

        public void setTLevelId(int tLevelId) {
            this.tLevelId = tLevelId;
        }

        public String getTLevelName() {
            return tLevelName;
        }

        public void setTLevelName(String tLevelName) {
            this.tLevelName = tLevelName;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getTopicItemId() {
            return topicItemId;
        }

        public void setTopicItemId(int topicItemId) {
            this.topicItemId = topicItemId;
        }

        public boolean isTtnCourse() {
            return ttnCourse;
        }

        public void setTtnCourse(boolean ttnCourse) {
            this.ttnCourse = ttnCourse;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isLastLevelId() {
            return lastLevelId;
        }

        public void setLastLevelId(boolean lastLevelId) {
            this.lastLevelId = lastLevelId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
