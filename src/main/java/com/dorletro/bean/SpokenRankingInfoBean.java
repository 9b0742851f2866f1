/*
 * Reads a unit's speaking-ranking reply: DataBean carries the unit's names, a completed count, the
 * share path and RankInfoBean entries for the user and for the top list. Apart from favour and
 * liked, all members are getter-only, so those two are the only values that can change after the
 * reply is read.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the speaking ranking of one unit: the user's own entry, the top list and the share link.
 */
public class SpokenRankingInfoBean {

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
         * H5 page of the share; may carry a "#" route part.
         */
        private String sharePath;
        private int completedCount;
        private String topicName;
        private String topicTitle;
        /**
         * The user's own entry; null when the user has no recording yet.
         */
        private RankInfoBean my;
        /**
         * highest is held as received; each entry has its own rank field, so its place need not be
         * taken from the list index.
         */
        private List<RankInfoBean> highest;

        /**
         * Query parameters added to this path must go before any '#', since everything after it is
         * the fragment and does not reach the server as a query.
         */
        public String getSharePath() {
            return sharePath;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public RankInfoBean getMy() {
            return my;
        }

        public List<RankInfoBean> getHighest() {
            return highest;
        }

        public static class RankInfoBean {

            private int rankId;
            private int rank;
            private int userId;
            private String userName;
            private String userAvater;
            /**
             * score and beatPercent are separate ints with no check tying them, e.g. a score of 90
             * may come with any beatPercent.
             */
            private int score;
            /**
             * Share of the learners this score beats, 0 to 100.
             */
            private int beatPercent;
            /**
             * favour and liked are changed separately, e.g. a like moves favour from 5 to 6 and
             * liked to true; nothing here keeps the two in step.
             */
            private int favour;
            private boolean liked;
            /**
             * Time of the recording in milliseconds.
             */
            private long successfulTime;
            /**
             * Audio files of the recording, played one after the other.
             */
            private List<String> urls;

            public int getRankId() {
                return rankId;
            }

            public int getRank() {
                return rank;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserAvater() {
                return userAvater;
            }

            public int getScore() {
                return score;
            }

            public int getBeatPercent() {
                return beatPercent;
            }

            public int getFavour() {
                return favour;
            }

            public void setFavour(int favour) {
                this.favour = favour;
            }

            public boolean isLiked() {
                return liked;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public long getSuccessfulTime() {
                return successfulTime;
            }

            public List<String> getUrls() {
                return urls;
            }
        }
    }
}
