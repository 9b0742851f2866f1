/*
 * Holds a paged list of impression texts for rating a teacher: an envelope of code, msg and status
 * wraps a DataBean with pageIndex, totalPage and a list of strings. Both classes implement
 * Serializable, so the whole reply can be passed in a Bundle. The List field must then hold a
 * serializable implementation such as ArrayList.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价老师时可选的印象（分页）
 */
public class ImpressionDataBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int pageIndex;
        private int totalPage;
        /**
         * Each entry is the impression text itself, with no id beside it.
         */
        private List<String> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
