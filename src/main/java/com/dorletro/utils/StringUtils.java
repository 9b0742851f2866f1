/*
 * Stateless display formatters. A price is rounded through BigDecimal, a timestamp string is
 * rewritten from one SimpleDateFormat pattern to another in the default locale, and a millisecond
 * duration becomes zero-padded hours, minutes and seconds.
 */
package com.dorletro.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of prices, dates and countdowns for display.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * A price with at most two decimals and no trailing zeros: 99.0 gives "99", 99.50 gives "99.5".
     */
    public static String double2String(double value) {
        // Going through String.valueOf keeps the double's short decimal text rather than its
        // binary expansion. Half-up rounding then turns 2.345 into 2.35.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly, whatever scale stripTrailingZeros leaves on it.
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * "2020-05-20 18:30:00" gives "2020年05月20日 18:30".
     */
    public static String date2String(String time) throws ParseException {
        // Text that doesn't match the input pattern makes parse throw ParseException, which passes
        // to the caller.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * A countdown as hours, minutes and seconds: 3723000 gives "01:02:03".
     */
    public static String millis2HMS(long millis) {
        // Negative durations clamp to 0 and give "00:00:00". Hours are not capped at 24, so
        // 90000000 ms gives "25:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
