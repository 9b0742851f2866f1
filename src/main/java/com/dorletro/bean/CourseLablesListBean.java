/*
 * Holds one page of course labels together with the page count. Each ListBean extends TagBean and
 * adds a name. Its toString returns that name, so a view that only calls toString can show it.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程标签（分页，换一批）
 */
public class CourseLablesListBean implements Serializable {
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
         * Count of pages; zero when the key is missing, which leaves no further batch to ask for.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One course label; its value is sent as labelIds.
         */
        public static class ListBean extends TagBean implements Serializable {
            /**
             * Gson also fills any fields inherited from TagBean, because it walks superclass
             * fields as well.
             */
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
                // Returns null when name is null, and string concatenation or String.valueOf then
                // prints "null".
                return name;
            }
        }
    }
}
