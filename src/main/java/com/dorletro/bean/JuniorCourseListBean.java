/*
 * Holds a course list grouped by unit: an envelope of code, msg and status carries a list of
 * DataBean units. Each unit has a name, complete and total counts, and its CourseListBean entries.
 * Each course has an id, name, cover, subject, introduction, three flags and a list of
 * CoursewaresBean files. Every class implements Serializable, so a single course or the whole
 * reply can go into a Bundle or Intent extra. The List fields must then hold serializable
 * implementations, as ArrayList does.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 少儿课程列表，按单元分组
 */
public class JuniorCourseListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个单元
     */
    public static class DataBean implements Serializable {
        private String courseGroupTypeName;
        /**
         * complete and total are counts taken from the reply. Nothing here checks them against
         * courseList or ties complete to the courses' hasComplete flags; for example, complete 3
         * and total 5 stay as sent even if courseList holds a different number.
         */
        private int complete;
        private int total;
        /**
         * Null, not empty, when the key is missing.
         */
        private List<CourseListBean> courseList;

        public String getCourseGroupTypeName() {
            return courseGroupTypeName;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * A course entry; because it is Serializable on its own, it can be passed between screens
         * without its unit.
         */
        public static class CourseListBean implements Serializable {
            /**
             * Primitive, so it is 0 when the key is absent.
             */
            private int id;
            private String name;
            private String cover;
            private String courseSubjectName;
            private String introduction;
            /**
             * hasBook and hasComplete have getters only, so they keep their parsed values.
             * hasBlack also has a setter and can be changed after parsing.
             */
            private boolean hasBook;
            private boolean hasComplete;
            private boolean hasBlack;
            /**
             * Null when the course has no courseware key; each entry names a file by path and
             * extension.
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

            public boolean isHasBook() {
                return hasBook;
            }

            public boolean isHasComplete() {
                return hasComplete;
            }

            public boolean isHasBlack() {
                return hasBlack;
            }

            public void setHasBlack(boolean hasBlack) {
                this.hasBlack = hasBlack;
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
                 * fileExt and filePath are separate fields; nothing here checks that the path ends
                 * with the extension.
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
