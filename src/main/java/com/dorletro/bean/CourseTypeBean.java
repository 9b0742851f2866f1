/*
 * Holds course types grouped in DataBean entries. Each entry holds CourseTypesBean items with an
 * id, cname, ename and two flags. Only check can change after parsing.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Course types grouped by category, for the booking tab's type filter.
 */
public class CourseTypeBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseTypesBean> courseTypes;

        public List<CourseTypesBean> getCourseTypes() {
            return courseTypes;
        }

        /**
         * show is the server's default choice; check is the choice the user is making in the popup.
         */
        public static class CourseTypesBean {
            private int id;
            private String cname;
            private String ename;
            /**
             * Read-only after parsing because it has no setter.
             */
            private boolean show;
            /**
             * The only field with a setter, so it is the one a caller changes; it starts false
             * when the key is absent.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getCname() {
                return cname;
            }

            public String getEname() {
                return ename;
            }

            public boolean isShow() {
                return show;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
