/*
 * Reply with a status flag and a list of tags, each an int lableId and a text. Unlike text,
 * lableId has no setter, so outside code can fill it only by reflection or deserialization;
 * otherwise it reads 0.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Teacher label tags of a product line.
 */
public class TeacherTypeTagBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int lableId;
        private String text;

        public int getLableId() {
            return lableId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
