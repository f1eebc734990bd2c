/*
 * Formats and parses dates with a new SimpleDateFormat on each call, using its default locale and
 * time zone. normalizeDate drops any precision the pattern lacks by formatting a timestamp and
 * parsing the text back, and formatTimestamp prints that result.
 */
package com.ps.butterfly.widgets.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String formatTimestamp(long timestamp, String pattern) {
        return formatDate(normalizeDate(timestamp, pattern), pattern);
    }

    /**
     * For example, the pattern yyyy-MM-dd turns any instant into midnight of its local day. On any
     * failure, such as a bad pattern, the current time is returned.
     */
    public static Date normalizeDate(long timestamp, String pattern) {
        Date date = new Date();
        try {
            Date current = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            String formatted = format.format(current);
            date = parseDate(formatted, pattern);
        } catch (Exception e) {
            return date;
        }
        return date;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(date);
    }

    //将时间装换成时间戳。
    public static long parseTimeMillis(String time, String pattern) {
        // Stays 0 when parsing fails, so a result of 0 also stands for unparseable input.
        long ts = 0;
        try {
            Date date = parseDate(time, pattern);
            if (date != null) {
                ts = toMillis(date);
            }
        } catch (Exception e) {
            Log.i("dbg", "dbg：" + e.toString());
        }
        return ts;
    }

    //将时间转换成毫秒时间戳
    public static long toMillis(Date date) {
        return date.getTime();
    }
}
