/*
 * Carries the subject or language filter options in the code/msg/status envelope; DataBean has a
 * subject flag and a list of options that extend TagBean and show their name through toString.
 * Every class in the graph is Serializable, so the whole reply can be serialized together.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程的科目或语言（筛选用）
 */
public class SubjectListBean implements Serializable {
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
         * subject is a flag stored as given, false until set; the options in the list do not refer
         * to it.
         */
        private boolean subject;
        private List<RecommendSubjectOptionListBean> recommendSubjectOptionList;

        public boolean isSubject() {
            return subject;
        }

        public void setSubject(boolean subject) {
            this.subject = subject;
        }

        public List<RecommendSubjectOptionListBean> getRecommendSubjectOptionList() {
            return recommendSubjectOptionList;
        }

        /**
         * One subject or language option.
         */
        public static class RecommendSubjectOptionListBean extends TagBean implements Serializable {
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
