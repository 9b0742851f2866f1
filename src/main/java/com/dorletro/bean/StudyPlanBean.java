/*
 * Reads the study-plan reply: DataBean holds two lists of ValueBean options, each pairing an id
 * with a value.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the study-plan options: minutes a day and days a week to choose from.
 */
public class StudyPlanBean {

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
         * Minutes-a-day options.
         */
        private List<ValueBean> day;
        /**
         * Days-a-week options.
         */
        private List<ValueBean> week;

        /**
         * Both lists are null until filled; nothing here checks that they are non-empty.
         */
        public List<ValueBean> getDay() {
            return day;
        }

        public List<ValueBean> getWeek() {
            return week;
        }

        /**
         * One option; id is also used as the id of its radio button.
         */
        public static class ValueBean {

            private int id;
            private int value;

            public int getId() {
                return id;
            }

            /**
             * value is the amount the option stands for, minutes for day entries and days for week
             * entries, e.g. 15 in day means 15 minutes.
             */
            public int getValue() {
                return value;
            }
        }
    }
}
