/*
 * Holds one calendar day, with a getter and setter for every field, so both parsing and later
 * passes can write it.
 */
package com.dorletro.bean;

/**
 * One day cell of the punch calendar; date is "yyyy-MM-dd HH:mm:ss". hasLeft/hasRight are not sent
 * by the server, the presenter sets them from the punched neighbours in the same week row.
 */
public class AttendanceDateBean {

    private String date;
    private int dayIndex;
    private boolean currentMonth;
    /**
     * False when the key is missing from the reply, which shows the day as not punched.
     */
    private boolean hasPunch;
    /**
     * Starts false after parsing, so a cell read before the neighbour pass shows no link to the
     * day beside it.
     */
    private boolean hasLeft;
    private boolean hasRight;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isHasPunch() {
        return hasPunch;
    }

    public void setHasPunch(boolean hasPunch) {
        this.hasPunch = hasPunch;
    }

    public boolean isHasLeft() {
        return hasLeft;
    }

    public void setHasLeft(boolean hasLeft) {
        this.hasLeft = hasLeft;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }
}
