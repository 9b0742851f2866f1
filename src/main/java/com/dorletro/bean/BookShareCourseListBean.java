/*
 * Holds one page of shared courses. The reply envelope wraps a DataBean, whose list holds ListBean
 * courses, and each course holds its CoursewaresBean files. Every level implements Serializable,
 * so a parsed course can be passed whole with its coursewares. A new nested type must implement
 * Serializable too, or serialization fails at run time with NotSerializableException.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 共享课程列表（分页）
 */
public class BookShareCourseListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    /**
     * Null when the reply carries no data object; check it before reading the list.
     */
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
         * Only the items are parsed from the page object; no page count or index is kept here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * Course id as an int; zero when the key is missing.
             */
            private int id;
            private String name;
            private String cover;
            /**
             * The subject arrives as display text, not as an id.
             */
            private String courseSubjectName;
            private String introduction;
            /**
             * Null when the course has no coursewares key, so test it before iterating.
             */
            private List<CoursewaresBean> coursewares;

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

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public List<CoursewaresBean> getCoursewares() {
                return coursewares;
            }

            public void setCoursewares(List<CoursewaresBean> coursewares) {
                this.coursewares = coursewares;
            }

            /**
             * 课件
             */
            public static class CoursewaresBean implements Serializable {
                /**
                 * This nested type differs from the top-level CoursewaresBean in this package: it
                 * has only name, filePath and fileExt, and the two types are not interchangeable.
                 */
                private String fileExt;
                private String filePath;
                private String name;

                public String getFileExt() {
                    return fileExt;
                }

                public void setFileExt(String fileExt) {
                    this.fileExt = fileExt;
                }

                public String getFilePath() {
                    return filePath;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
