/*
 * Holds the reply envelope and a DataBean of four option lists, each a list of TypesBean. Each
 * TypesBean takes its shown label from its own name field and its sent value from TagBean. A tag
 * row can therefore be built straight from a list, and the chosen item's value read back from it.
 * The groups are independent; nothing here links a choice in one list to another.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Filter options of the schedule list (Api.schedule_get_corse_type), filled by Gson: the field
 * names are the JSON keys. Each group is shown as one row of tags in the filter window.
 */
public class FilterTypeBean {

    /**
     * Primitive flag; false when the key is missing.
     */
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

    public static class DataBean {

        /**
         * Class types; the chosen value is sent back as classType.
         */
        private List<TypesBean> classTypes;
        /**
         * Class states; the chosen value is sent back as arrangeCourseStatusType.
         */
        private List<TypesBean> arrangeCourseStatusTypes;
        /**
         * Course lines; may be empty, then the row is left out of the window.
         */
        private List<TypesBean> plineTypes;
        /**
         * Attendance types; the chosen value is sent back as attendanceType.
         */
        private List<TypesBean> attachmentTypes;

        public List<TypesBean> getClassTypes() {
            return classTypes;
        }

        public List<TypesBean> getArrangeCourseStatusTypes() {
            return arrangeCourseStatusTypes;
        }

        public List<TypesBean> getPlineTypes() {
            return plineTypes;
        }

        public List<TypesBean> getAttachmentTypes() {
            return attachmentTypes;
        }

        /**
         * One option: the tag shows name (toString) and the filter sends value, which the JSON
         * fills in TagBean.
         */
        public static class TypesBean extends TagBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // Returns name as it is, so toString gives null when the option has no name.
                return name;
            }
        }
    }
}
