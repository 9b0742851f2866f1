/*
 * Holds the server's reply for one page of meetings: a status flag, and a DataBean whose list has
 * one ListBean per meeting. The types only nest and expose getters. There are no setters or
 * constructors, so every field keeps its Java default (false, 0 or null) unless a reflection-based
 * mapper fills it.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of the user's video meetings.
 */
public class MeetingListBean {
    /**
     * Nothing in the class ties status to data, so callers must check both. data is null if the
     * reply carried none.
     */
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
         * Null rather than empty when the page has no list key, so a caller that loops over it
         * needs a null check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * meetingStatus: 1 not started, 2 in progress, 3 over, 4 cancelled. beginTime is
         * "yyyy-MM-dd HH:mm:ss"; enterTimestamp is how many seconds before the start entry opens.
         * mplatformType is the classroom platform the meeting runs on.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String meetingTypeName;
            private String presenterCnName;
            private String beginTime;
            private int currUserNum;
            private int meetingStatus;
            /**
             * canEnter and canCancel are kept as sent; nothing here derives them from
             * meetingStatus or the times.
             */
            private boolean canEnter;
            private boolean canCancel;
            /**
             * A long holding seconds counted back from beginTime. With beginTime 10:00:00 and 600
             * here, entry opens at 09:50:00.
             */
            private long enterTimestamp;
            private int mplatformType;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMeetingTypeName() {
                return meetingTypeName;
            }

            public String getPresenterCnName() {
                return presenterCnName;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public int getCurrUserNum() {
                return currUserNum;
            }

            public int getMeetingStatus() {
                return meetingStatus;
            }

            public boolean isCanEnter() {
                return canEnter;
            }

            public boolean isCanCancel() {
                return canCancel;
            }

            public long getEnterTimestamp() {
                return enterTimestamp;
            }

            public int getMplatformType() {
                return mplatformType;
            }
        }
    }
}
