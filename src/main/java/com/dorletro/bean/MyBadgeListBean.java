/*
 * Holds the reply with the user's medals: one DataBean per product line, giving its line type, how
 * many levels are reached and the list of its levels. Only the complete flag of a level can change
 * after loading; all other values are read-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The level medals of each product line of the user.
 */
public class MyBadgeListBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * medalCount is how many levels of the line, from the first, the user has reached.
     */
    public static class DataBean {
        private int plineType;
        private int medalCount;
        /**
         * Example: with medalCount 2 and four levels, the first two entries would be marked
         * complete and the last two left false. This relies on the list being in level order, as
         * the reply gives it.
         */
        private List<PlinetypeLevelTypeBean> plinetypeLevelType;

        public int getPlineType() {
            return plineType;
        }

        public int getMedalCount() {
            return medalCount;
        }

        public List<PlinetypeLevelTypeBean> getPlinetypeLevelType() {
            return plinetypeLevelType;
        }

        /**
         * One level of the line: name is its name, value its level type number as text. complete
         * is not sent; the app sets it from medalCount.
         */
        public static class PlinetypeLevelTypeBean {
            private String name;
            private String value;
            private boolean complete;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public boolean isComplete() {
                return complete;
            }

            public void setComplete(boolean complete) {
                this.complete = complete;
            }
        }
    }
}
