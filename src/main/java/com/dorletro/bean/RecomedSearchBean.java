/*
 * Carries the filter options for recommended courses in a code/msg/status envelope, with DataBean
 * holding three day labels, a list of time filters and a list of class types. NameValueListBean
 * items extend TagBean and override toString so they can be shown as text directly. Java
 * serialization writes every reachable object, so DataBean and the list element types must
 * implement Serializable too, which is why the nested classes do.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程的筛选条件：课程类型和可选日期
 */
public class RecomedSearchBean implements Serializable {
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
         * today, tomorrow and afterTomorrow are three separate strings; nothing here fills or
         * checks them, so each is null unless set.
         */
        private String today;
        private String tomorrow;
        private String afterTomorrow;
        /**
         * timeList and nameValueList are null until set, and the setter keeps the given list, not
         * a copy, so changing that list afterwards changes this bean too.
         */
        private List<FilterTimeListBean> timeList;
        private List<NameValueListBean> nameValueList;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(String tomorrow) {
            this.tomorrow = tomorrow;
        }

        public String getAfterTomorrow() {
            return afterTomorrow;
        }

        public void setAfterTomorrow(String afterTomorrow) {
            this.afterTomorrow = afterTomorrow;
        }

        public List<FilterTimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<FilterTimeListBean> timeList) {
            this.timeList = timeList;
        }

        public List<NameValueListBean> getNameValueList() {
            return nameValueList;
        }

        /**
         * One class type of the recommended list.
         */
        public static class NameValueListBean extends TagBean implements Serializable {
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
                // A null name makes toString return null rather than text.
                return name;
            }
        }
    }
}
