/*
 * Reply listing label groups. Each DataBean is a group with a name and its labels. Each label is a
 * TagBean, so it carries value, selected and all state for the filter besides its id and name.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Teacher labels grouped by kind, for the teacher filter.
 */
public class TeacherLabelListBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cName;
        private List<LabelsBean> labels;

        public String getCName() {
            return cName;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public static class LabelsBean extends TagBean {
            private int id;
            private String cName;

            public int getId() {
                return id;
            }

            public String getCName() {
                return cName;
            }

            /**
             * Returns cName as the tag's label. It is null when no name was set, and string
             * concatenation shows that as "null".
             */
            @Override
            public String toString() {
                return cName;
            }
        }
    }
}
