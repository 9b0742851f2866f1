/*
 * Holds a course list reply as nested plain objects: the outer object carries the Rstatus flag and
 * an RdataBean, which holds the list of ListBean entries. Only ListBean implements Serializable,
 * so one entry can be passed between screens on its own, while the outer wrappers cannot.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of the courses that can be booked as a free demo class.
 */
public class DemoCourseListBean {

    /**
     * Capitalised field names pair with getRdata/setRdata and isRstatus/setRstatus. Rdata stays
     * null until set, so callers reading getRdata().getList() must handle a missing value.
     */
    private RdataBean Rdata;
    private boolean Rstatus;

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public static class RdataBean {

        /**
         * Null when no list was set; nothing here replaces it with an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Passed between the demo booking screens as the "courseBean" extra.
         */
        public static class ListBean implements Serializable {
            /**
             * Primitive, so it reads 0 when never set.
             */
            private int id;
            private String name;
            private String cover;
            private String courseSubjectName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCourseSubjectName() {
                return courseSubjectName;
            }

            public void setCourseSubjectName(String courseSubjectName) {
                this.courseSubjectName = courseSubjectName;
            }
        }
    }
}
