/*
 * Holds the reply with the course themes used for filtering. Each DataBean extends TagBean and
 * adds a name, which toString returns.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程主题（筛选用）
 */
public class CourseSubjectListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    /**
     * An unpaged list, unlike the labels reply, which carries totalPage.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course theme; its value is sent as courseTypeIds.
     */
    public static class DataBean extends TagBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The filter chips show this text.
         */
        @Override
        public String toString() {
            // Returns null when name is missing, so a chip built from toString would show "null"
            // through string concatenation.
            return name;
        }
    }
}
