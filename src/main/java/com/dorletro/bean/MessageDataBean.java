/*
 * Carries one page of class messages as the server replies. code, msg and status describe the
 * outcome, and data holds the page index, the total count and the messages of that page. Both
 * levels implement Serializable and have setters, so a reply can be built or changed in code as
 * well as mapped from JSON.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课堂留言（分页）
 */
public class MessageDataBean implements Serializable {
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
        /**
         * pageIndex and totalCount are plain ints, 0 when absent; nothing here checks them against
         * the size of list.
         */
        private int totalCount;
        private List<ArrangeCourseMsgBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ArrangeCourseMsgBean> getList() {
            return list;
        }

        public void setList(List<ArrangeCourseMsgBean> list) {
            this.list = list;
        }
    }
}
