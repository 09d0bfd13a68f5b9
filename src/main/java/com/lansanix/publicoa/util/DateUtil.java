/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone, and counts
 * calendar days between two instants. Each call builds its own formatter, so callers on different
 * threads never share formatter state.
 */
package com.lansanix.publicoa.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtil {

    /**
     * 时间选择器的格式，getTimeStringByTimemillis 与 getTimeMillisByTimeString 互为逆运算
     */
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Day-only pattern shared by getYMDByTimemillis and parseDate.
     */
    private static final String PATTERN_DAY = "yyyy-MM-dd";

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getTimeString(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 毫秒 -> "yyyy-MM-dd HH:mm"
     */
    public static String getTimeStringByTimemillis(long millis) {
        return new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm" -> 毫秒
     */
    public static long getTimeMillisByTimeString(String time) throws ParseException {
        // Seconds are lost on a round trip: 10:30:45 formats as "10:30" and parses back to
        // 10:30:00. Text that does not match the pattern throws ParseException.
        return new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).parse(time).getTime();
    }

    /**
     * 毫秒 -> "yyyy-MM-dd"
     */
    public static String getYMDByTimemillis(long millis) {
        return new SimpleDateFormat(PATTERN_DAY, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 读取以 "yyyy-MM-dd" 开头的日期（其后的时间部分忽略）
     */
    public static Date parseDate(String date) throws ParseException {
        // DateFormat.parse stops reading once the pattern is matched, so a date followed by "
        // 08:00" yields midnight of that date.
        return new SimpleDateFormat(PATTERN_DAY, Locale.getDefault()).parse(date);
    }

    /**
     * 两个时间之间相隔的天数（按日历日计，不看时分）
     */
    public static int getGapCount(long startMillis, long endMillis) {
        // Both ends are cut back to local midnight, so 23:59 and 00:01 of the next day are 1 day
        // apart. The result is negative when end comes before start.
        Calendar from = startOfDay(startMillis);
        Calendar to = startOfDay(endMillis);
        // Rounded, so a daylight-saving hour in between does not lose a day.
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (1000f * 60 * 60 * 24));
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
