/*
 * Reply with a status flag and one DataBean of time-zone names, a numeric zone value and the local
 * date, week and clock parts. Every field has only a getter, so outside code fills them only by
 * reflection or deserialization.
 */
package com.dorletro.bean;

/**
 * The user's time zone and its current local date and time.
 */
public class TimeZoneBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Hour, minute and second come as numeric text.
     */
    public static class DataBean {
        private String currTimeZoneName;
        private String localTimeZoneName;
        /**
         * A float, so fractional values such as 5.5 are kept exactly; it reads 0.0 when never set.
         */
        private float timeZoneValue;
        private String localDate;
        private String localWeek;
        /**
         * Code that needs a number must parse these strings; for example, Integer.parseInt("09")
         * gives 9.
         */
        private String localHour;
        private String localMinute;
        private String localSecond;

        public String getCurrTimeZoneName() {
            return currTimeZoneName;
        }

        public String getLocalTimeZoneName() {
            return localTimeZoneName;
        }

        public float getTimeZoneValue() {
            return timeZoneValue;
        }

        public String getLocalDate() {
            return localDate;
        }

        public String getLocalWeek() {
            return localWeek;
        }

        public String getLocalHour() {
            return localHour;
        }

        public String getLocalMinute() {
            return localMinute;
        }

        public String getLocalSecond() {
            return localSecond;
        }
    }
}
