/*
 * Maps the credits reply. data holds the date of the oldest record, one IntegralTotalBean with the
 * sums, and the list of IntegralRecordDetailBean rows for the period asked for. Nothing here
 * computes anything; all values are read-only as received, and absent parts stay null or 0.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The user's credits: the totals and the records of one month (or of all months).
 */
public class MyIntegralBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * firstRecordDate is the date of the oldest record, the earliest month that can be picked.
     */
    public static class DataBean {
        /**
         * A String kept as the server sends it; no format is checked or parsed here.
         */
        private String firstRecordDate;
        private IntegralTotalBean integralTotal;
        private List<IntegralRecordDetailBean> integralRecordDetail;

        public String getFirstRecordDate() {
            return firstRecordDate;
        }

        public IntegralTotalBean getIntegralTotal() {
            return integralTotal;
        }

        public List<IntegralRecordDetailBean> getIntegralRecordDetail() {
            return integralRecordDetail;
        }

        /**
         * total is the balance; reapIntegral all credits earned, payIntegral all spent.
         */
        public static class IntegralTotalBean {
            private int total;
            private int reapIntegral;
            private int payIntegral;
            /**
             * Covers spending of the current month only, while payIntegral covers all time. For
             * example, 30 here with payIntegral 120 means 90 was spent in earlier months.
             */
            private int currentMonthPayIntegral;

            public int getTotal() {
                return total;
            }

            public int getReapIntegral() {
                return reapIntegral;
            }

            public int getPayIntegral() {
                return payIntegral;
            }

            public int getCurrentMonthPayIntegral() {
                return currentMonthPayIntegral;
            }
        }

        /**
         * One change of credits; total is the amount as the server writes it.
         */
        public static class IntegralRecordDetailBean {
            private String integralTypeName;
            private String createTime;
            /**
             * A String, unlike the int total of IntegralTotalBean. Any sign or prefix the server
             * writes is kept, so it must be parsed before it can be summed.
             */
            private String total;

            public String getIntegralTypeName() {
                return integralTypeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
