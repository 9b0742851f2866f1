/*
 * Reads the learning-goal reply: DataBean gives a flag for the top level, the tLevelId reached,
 * and a LevelConfigsBean per level with id, name and cIntroduction. All members are getter-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the learning-goal options: the levels and the level already reached.
 */
public class StudyTargetBean {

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
         * True when the top level is reached and no goal is left to set.
         */
        private boolean lastLevelId;
        private int tLevelId;
        private List<LevelConfigsBean> levelConfigs;

        public boolean isLastLevelId() {
            return lastLevelId;
        }

        /**
         * tLevelId and LevelConfigsBean.id are plain ints and nothing here links them, so finding
         * the reached level means the caller matches them.
         */
        public int getTLevelId() {
            return tLevelId;
        }

        /**
         * Null until filled; the levels keep the order they were received in.
         */
        public List<LevelConfigsBean> getLevelConfigs() {
            return levelConfigs;
        }

        public static class LevelConfigsBean {

            private int id;
            /**
             * Level name such as "L3".
             */
            private String name;
            /**
             * Chinese description of what the level can do.
             */
            private String cIntroduction;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCIntroduction() {
                return cIntroduction;
            }
        }
    }
}
