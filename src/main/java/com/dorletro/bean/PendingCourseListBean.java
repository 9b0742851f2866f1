/*
 * Maps the reply of pending courses through three levels: data, then pendingArrangeCourse, then
 * the list of ArrangeCourseInfoBean. Each level can be null, so a caller reaching the list must
 * check data and pendingArrangeCourse first.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Courses still to be attended.
 */
public class PendingCourseListBean {

    private boolean status;
    private DataBean data;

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

    public static class DataBean {
        private PendingArrangeCourseBean pendingArrangeCourse;

        public PendingArrangeCourseBean getPendingArrangeCourse() {
            return pendingArrangeCourse;
        }

        public static class PendingArrangeCourseBean {
            private List<ArrangeCourseInfoBean> list;

            public List<ArrangeCourseInfoBean> getList() {
                return list;
            }

            /**
             * The only setter below the top level. It lets a caller replace the whole list, while
             * pendingArrangeCourse itself can only come from the reply.
             */
            public void setList(List<ArrangeCourseInfoBean> list) {
                this.list = list;
            }
        }
    }
}
