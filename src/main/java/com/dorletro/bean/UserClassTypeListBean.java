/*
 * Models the reply to a student's lesson-progress request as a tree of read-only objects. It holds
 * an overall completed and total pair, one entry per class type with its own counts, and one entry
 * per level line with the current level name, the next level name and a lesson count. Nothing here
 * checks or derives a value: each getter returns what deserialization stored. A missing list stays
 * null rather than empty.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Lessons the student has completed, in total, per class type and per level.
 */
public class UserClassTypeListBean {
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
         * completeCount and totalCount are plain ints from the reply, and nothing keeps
         * completeCount at or below totalCount. A percentage such as 12 of 40 giving 30 needs a
         * check that totalCount is not 0 first.
         */
        private int completeCount;
        private int totalCount;
        private List<LessonTotalListBean> lessonTotalList;
        private List<LevelTypeInfoListBean> levelTypeInfoList;

        public int getCompleteCount() {
            return completeCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<LessonTotalListBean> getLessonTotalList() {
            return lessonTotalList;
        }

        public List<LevelTypeInfoListBean> getLevelTypeInfoList() {
            return levelTypeInfoList;
        }

        /**
         * limit is false for a class type without a lesson limit.
         */
        public static class LessonTotalListBean {
            private String classTypeName;
            private int completed;
            private int total;
            private boolean limit;

            public String getClassTypeName() {
                return classTypeName;
            }

            public int getCompleted() {
                return completed;
            }

            public int getTotal() {
                return total;
            }

            public boolean isLimit() {
                return limit;
            }
        }

        public static class LevelTypeInfoListBean {
            /**
             * plineType is an int code, and plineTypeName is the text that goes with it. An absent
             * code reads 0, so 0 cannot be told apart from a missing key.
             */
            private int plineType;
            private String plineTypeName;
            private String levelTypeName;
            private String nextLevelTypeName;
            private int upgradeLessonTotal;

            public int getPlineType() {
                return plineType;
            }

            public String getPlineTypeName() {
                return plineTypeName;
            }

            public String getLevelTypeName() {
                return levelTypeName;
            }

            public String getNextLevelTypeName() {
                return nextLevelTypeName;
            }

            public int getUpgradeLessonTotal() {
                return upgradeLessonTotal;
            }
        }
    }
}
