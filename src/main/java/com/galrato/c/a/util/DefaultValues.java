/*
 * Formats timestamps as text with fixed patterns in the default time zone: date-time, date,
 * compact date and an hour-level key, plus the current hour and the previous day's date. The
 * static formatters are shared by every method except yesterday, which builds its own.
 */
package com.galrato.c.a.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DefaultValues {
    static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
    static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    public static String formatDateTime(long ms) {
        Date date = new Date(ms);
        return dateTimeFormat.format(date);
    }

    public static String formatDate(long ms) {
        Date date = new Date(ms);
        return dateFormat.format(date);
    }

    public static String today() {
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    public static String compactToday() {
        Date date = new Date(System.currentTimeMillis());
        return compactDateFormat.format(date);
    }

    public static int hourOfDay() {
        Calendar curDate = Calendar.getInstance();
        curDate.setTimeInMillis(System.currentTimeMillis());
        return curDate.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The key changes once per hour; at 2 PM its last segment is 14, since HH is the 24-hour
     * clock.
     */
    public static String hourKey() {
        Date date = new Date(System.currentTimeMillis());
        return hourFormat.format(date);
    }

    public static String yesterday() {
        Date date = new Date(System.currentTimeMillis());
        // Subtracts 86,400,000 ms (24 × 60 × 60 × 1000), one day's length, from the current time.
        Date yesterday = new Date(date.getTime() + -24L * 60L * 60L * 1000L);
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
    }
}
