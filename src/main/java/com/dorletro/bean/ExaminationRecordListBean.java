/*
 * Read-only reply holder: status plus a DataBean whose list holds one ListBean per test, with its
 * level name, product line name, creation time, grading flag and report link. Only getters exist,
 * so every value comes from deserialisation.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of the user's level test records.
 */
public class ExaminationRecordListBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * grading is true once the test was marked; reportUrl is the report page then.
         */
        public static class ListBean {
            private String levelName;
            private String plineName;
            private String createTime;
            /**
             * Reads false both for an ungraded test and when the key is absent, since the
             * primitive defaults to false.
             */
            private boolean grading;
            private String reportUrl;

            public String getLevelName() {
                return levelName;
            }

            public String getPlineName() {
                return plineName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isGrading() {
                return grading;
            }

            public String getReportUrl() {
                return reportUrl;
            }
        }
    }
}
