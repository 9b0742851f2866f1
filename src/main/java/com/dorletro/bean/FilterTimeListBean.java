/*
 * Describes the days and hours offered by a time filter. Both are shown as tags through toString
 * and carry their value through the TagBean parent. A day's label falls back from detailName to
 * text, and each day owns its own hour list.
 */
package com.dorletro.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * A day of the time filter: value is the date (yyyy-MM-dd), text the label shown on its tag, name
 * the weekday, detailName a label that replaces text on the tag ("today" ...). hours are the hour
 * tags of that day.
 */
public class FilterTimeListBean extends TagBean {
    private String name;
    private String text;
    private String detailName;
    private List<HoursBean> hours;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Write-only: there is no getter, so detailName is read only through toString.
     */
    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public List<HoursBean> getHours() {
        return hours;
    }

    public void setHours(List<HoursBean> hours) {
        this.hours = hours;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so a day with detailName null or "" shows
        // text, and any other detailName wins. For example, text "A" with detailName "B" shows
        // "B", and with detailName null it shows "A".
        return TextUtils.isEmpty(detailName) ? text : detailName;
    }

    /**
     * An hour tag: value is the hour ("0".."23"), name the label shown ("05:00").
     */
    public static class HoursBean extends TagBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
