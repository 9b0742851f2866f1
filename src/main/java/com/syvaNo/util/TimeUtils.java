/*
 * Formats and parses times with SimpleDateFormat in the default locale and time zone, building a
 * new formatter on every call so no instance is shared between threads. The string forms funnel
 * into string2Date, whose null on failure becomes -1 in string2Millis. getFriendlyTimeSpanByNow
 * builds on that result and on a start-of-today computed with Calendar.
 */
package com.syvaNo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between time stamps (ms), texts and Dates. The default pattern is
 * "yyyy-MM-dd HH:mm:ss"; a text that cannot be parsed gives -1 or null.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static SimpleDateFormat getFormat(String pattern) {
        // Locale.getDefault follows LanguageUtils.applyLanguage once that has set the default.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String millis2String(final long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(final long millis, final String pattern) {
        return millis2String(millis, getFormat(pattern));
    }

    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    public static long string2Millis(final String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    public static long string2Millis(final String time, final String pattern) {
        Date date = string2Date(time, pattern);
        // Null from string2Date, for null or unparsable text, becomes -1.
        return date == null ? -1 : date.getTime();
    }

    public static Date string2Date(final String time, final String pattern) {
        if (time == null) return null;
        try {
            // parse reads from the start of the text and ignores anything after a full match, so
            // trailing characters do not cause a failure.
            return getFormat(pattern).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * (millis - 现在) / unit，unit 为毫秒数，例如一天 24*60*60*1000
     */
    public static long getTimeSpanByNow(final long millis, final int unit) {
        // Integer division truncates toward zero: 36 hours ahead with a one-day unit gives 1, and
        // 36 hours past gives -1. A unit of 0 throws ArithmeticException.
        return (millis - System.currentTimeMillis()) / unit;
    }

    /**
     * 友好的时间：刚刚、n秒前、n分钟前、今天 HH:mm、昨天 HH:mm、否则 yyyy-MM-dd；无法解析时原样返回
     */
    public static String getFriendlyTimeSpanByNow(final String time) {
        long millis = string2Millis(time);
        // A parse failure returns the input unchanged, and a null input as an empty text.
        if (millis == -1) return time == null ? "" : time;
        return getFriendlyTimeSpanByNow(millis);
    }

    private static String getFriendlyTimeSpanByNow(final long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        // Times in the future skip the relative labels and show only the date.
        if (span < 0) {
            return millis2String(millis, "yyyy-MM-dd");
        }
        // Example: a span of 45000 ms gives "45秒前", and 150000 ms gives "2分钟前" after truncation.
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return span / 1000 + "秒前";
        } else if (span < 60 * 60 * 1000) {
            return span / (60 * 1000) + "分钟前";
        }
        // Beyond one hour, the label depends on the calendar day rather than the span. 61 minutes
        // before 00:30 falls at 23:29 the day before, so it shows "昨天".
        long todayStart = getTodayStart(now);
        if (millis >= todayStart) {
            return "今天 " + millis2String(millis, "HH:mm");
        } else if (millis >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd");
    }

    private static long getTodayStart(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // HOUR_OF_DAY is used rather than HOUR, so the result is midnight and not the start of the
        // afternoon half.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
