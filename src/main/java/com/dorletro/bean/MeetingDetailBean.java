/*
 * Read-only reply holder with only getters: status plus a DataBean describing one meeting. The
 * meeting carries its title, subject and presenter, its start time as text and as a countdown, and
 * its user count, status code and platform type. It also carries the server's canEnter and
 * canCancel flags and the entry window in CanEnterTimesBean.
 */
package com.dorletro.bean;

/**
 * The details of one video meeting.
 */
public class MeetingDetailBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * meetingStatus: 1 not started, 2 in progress, 3 over, 4 cancelled. beginTimestamp is the
     * seconds left until the start (0 or less once started); enterTimestamp is how many seconds
     * before the start entry opens.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String subject;
        private String presenterCnName;
        private String beginTime;
        /**
         * Read together with enterTimestamp. For example, beginTimestamp 300 and enterTimestamp
         * 600 mean the start is 300 seconds away, which falls within the 600-second lead.
         */
        private long beginTimestamp;
        private int enterTimestamp;
        private int currUserNum;
        private int meetingStatus;
        /**
         * canEnter and canCancel come from the reply as given; nothing here derives them from
         * meetingStatus or the timestamps.
         */
        private boolean canEnter;
        private boolean canCancel;
        private int mplatformType;
        private CanEnterTimesBean canEnterTimes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubject() {
            return subject;
        }

        public String getPresenterCnName() {
            return presenterCnName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public long getBeginTimestamp() {
            return beginTimestamp;
        }

        public int getEnterTimestamp() {
            return enterTimestamp;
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

        public int getMplatformType() {
            return mplatformType;
        }

        public CanEnterTimesBean getCanEnterTimes() {
            return canEnterTimes;
        }

        /**
         * The entry window in minutes around the start: from beginMinutes before to endMinutes
         * after.
         */
        public static class CanEnterTimesBean {
            /**
             * Minutes, unlike the seconds of the timestamps above, so convert before comparing;
             * for example, beginMinutes 10 is 600 seconds.
             */
            private int beginMinutes;
            private int endMinutes;

            public int getBeginMinutes() {
                return beginMinutes;
            }

            public int getEndMinutes() {
                return endMinutes;
            }
        }
    }
}
