/*
 * Maps the U-coin reply. data carries the oldest record date, a RewardTotalBean with the balance
 * and the month's spending, a RewardVOBean with lifetime earnings, and the list of record rows.
 * The totals are split over two beans, so showing balance, earned and spent means reading both.
 * All fields are read-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The user's U-coins: balance, totals and the records of one month.
 */
public class MyUCoinBean {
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
        private String firstRecordDate;
        /**
         * rewardTotal and rewardVO are objects that stay null when missing, so each must be
         * checked before its getter is used.
         */
        private RewardTotalBean rewardTotal;
        private RewardVOBean rewardVO;
        private List<RewardRecordDetailBean> rewardRecordDetail;

        public String getFirstRecordDate() {
            return firstRecordDate;
        }

        public RewardTotalBean getRewardTotal() {
            return rewardTotal;
        }

        public RewardVOBean getRewardVO() {
            return rewardVO;
        }

        public List<RewardRecordDetailBean> getRewardRecordDetail() {
            return rewardRecordDetail;
        }

        /**
         * total is the balance; payReward the coins spent in the month asked for.
         */
        public static class RewardTotalBean {
            private int total;
            private int payReward;

            public int getTotal() {
                return total;
            }

            public int getPayReward() {
                return payReward;
            }
        }

        /**
         * totalReward is all coins ever earned.
         */
        public static class RewardVOBean {
            private int totalReward;

            public int getTotalReward() {
                return totalReward;
            }
        }

        /**
         * One change of coins; total is the amount as the server writes it.
         */
        public static class RewardRecordDetailBean {
            private String rewardTypeName;
            private String createTime;
            /**
             * A String, unlike the int totals above. It needs parsing before any arithmetic and
             * keeps whatever sign the server writes.
             */
            private String total;

            public String getRewardTypeName() {
                return rewardTypeName;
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
