/*
 * Maps the reply for the personal tab: a status flag and one DataBean of read-only values.
 */
package com.dorletro.bean;

/**
 * The summary on the personal tab: name, photo, contract end and the lesson, U-coin and credit
 * counts.
 */
public class PersonalBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * endDate is empty when the user has no contract; lessonsNumber is the count of lessons taken.
     */
    public static class DataBean {
        /**
         * A mapper that reads fields uses the key eName; getEName differs in case.
         */
        private String eName;
        private String photo;
        private String endDate;
        /**
         * A String, not an int like rewardTotal and integralTotal. It needs parsing before
         * arithmetic, and a missing key leaves null rather than 0.
         */
        private String lessonsNumber;
        private int rewardTotal;
        private int integralTotal;

        public String getEName() {
            return eName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getLessonsNumber() {
            return lessonsNumber;
        }

        public int getRewardTotal() {
            return rewardTotal;
        }

        public int getIntegralTotal() {
            return integralTotal;
        }
    }
}
