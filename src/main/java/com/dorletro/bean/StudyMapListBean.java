/*
 * Reads the study-map reply: DataBean gives the current level's name and completion, the next
 * level, and a TopicRecordsBean per unit with its cover, scode, title, stars and status. Every
 * member is getter-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the study map: progress of the current level and its units.
 */
public class StudyMapListBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Percent of the level completed, 0 to 100.
         */
        private int completionRate;
        private String tLevelName;
        /**
         * nextLevelId reads 0 when it is never set, since an unset int is 0.
         */
        private int nextLevelId;
        private String nextLevelName;
        private List<TopicRecordsBean> topicRecords;

        /**
         * Returned as stored, e.g. 40 means 40 percent, so a progress bar with a maximum of 100
         * can take it as is.
         */
        public int getCompletionRate() {
            return completionRate;
        }

        public String getTLevelName() {
            return tLevelName;
        }

        public int getNextLevelId() {
            return nextLevelId;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public List<TopicRecordsBean> getTopicRecords() {
            return topicRecords;
        }

        /**
         * One unit of a level on the study map.
         */
        public static class TopicRecordsBean {

            private int id;
            private String cover;
            private String scode;
            private String title;
            /**
             * Stars earned in the unit, 0 to 3.
             */
            private int star;
            /**
             * 1 locked, 2 and 4 open, 3 completed.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getScode() {
                return scode;
            }

            public String getTitle() {
                return title;
            }

            public int getStar() {
                return star;
            }

            /**
             * Treat both 2 and 4 as open; a check for status 2 alone would treat a unit with 4 as
             * not open.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
