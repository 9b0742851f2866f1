/*
 * Holds one page of the schedule list. DataBean gives the page index sent back, the total page
 * count and the courses on that page.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of the schedule list (Api.schedule_get_course_list), filled by Gson: the field names
 * are the JSON keys.
 */
public class CourseListBean {

    private boolean status;
    private String code;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The page that was asked for; totalPage is 0 when nothing matches the filters.
     */
    public static class DataBean {

        /**
         * Compare it with totalPage to decide whether another page exists.
         */
        private int pageIndex;
        private int totalPage;
        /**
         * A missing key leaves this null rather than empty, so test for null before iterating.
         */
        private List<ArrangeCourseInfoBean> list;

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

        public List<ArrangeCourseInfoBean> getList() {
            return list;
        }

        public void setList(List<ArrangeCourseInfoBean> list) {
            this.list = list;
        }
    }
}
