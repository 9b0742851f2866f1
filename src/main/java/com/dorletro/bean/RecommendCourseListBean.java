/*
 * Wraps one page of recommended courses in the code/msg/status envelope, with the rows in
 * data.list; unlike PublicClassListBean it has no page index or total, so the reply alone does not
 * say which page it is or whether more follow.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程列表（分页）
 */
public class RecommendCourseListBean implements Serializable {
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
        /**
         * Serializing this bean also serializes each ArrangeCourseInfoBean in the list, so that
         * type must be Serializable too.
         */
        private List<ArrangeCourseInfoBean> list;

        public List<ArrangeCourseInfoBean> getList() {
            return list;
        }

        public void setList(List<ArrangeCourseInfoBean> list) {
            this.list = list;
        }
    }
}
