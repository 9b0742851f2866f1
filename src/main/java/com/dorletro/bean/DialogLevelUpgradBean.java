/*
 * Read-only reply holder: it has getters and no setters, so status and data come only from
 * deserialisation. DataBean pairs a date string with one entry per product line, and each entry
 * gives plineType, a long levelType and its display name.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The student's current level in each product line, checked for the level-upgrade dialog.
 */
public class DialogLevelUpgradBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private List<StudentPlineLevelTypeListBean> studentPlineLevelTypeList;

        public String getDate() {
            return date;
        }

        public List<StudentPlineLevelTypeListBean> getStudentPlineLevelTypeList() {
            return studentPlineLevelTypeList;
        }

        public static class StudentPlineLevelTypeListBean {
            private int plineType;
            /**
             * Held as long; comparing it with an int level widens the int without loss.
             */
            private long levelType;
            private String levelTypeName;

            public int getPlineType() {
                return plineType;
            }

            public long getLevelType() {
                return levelType;
            }

            public String getLevelTypeName() {
                return levelTypeName;
            }
        }
    }
}
