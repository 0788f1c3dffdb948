/*
 * Stateless static helpers. Every reading of "today" comes from Calendar.getInstance() in the
 * default time zone and locale, and each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: age from a birthday, whole days between two dates and the follow-up dates
 * (today, in n months, next month, next year) as "yyyy-MM-dd".
 */
public class DateCalculationUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Age in full years on today of a birthday "yyyy-MM-dd" (leading part of a longer date is
     * enough). Throws for an empty or unparsable birthday or one in the future.
     */
    public static int age(String birthday) throws Exception {
        if (birthday == null || birthday.trim().length() == 0) {
            throw new IllegalArgumentException("no birthday");
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        // Strict parsing rejects impossible dates such as "2023-02-30" instead of rolling them
        // into March.
        format.setLenient(false);
        Date birth = format.parse(birthday.trim());
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        // A birthday of today parses to midnight, which is not after now, so it gives age 0.
        if (born.after(now)) {
            throw new IllegalArgumentException("birthday in the future: " + birthday);
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year is taken off when this year's birthday hasn't come yet. For example, born
        // 1990-05-12 and today 2024-05-11 gives 34, and because the month is equal and 11 < 12,
        // the result is 33. A 29 February birthday counts as not yet reached on 28 February.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** Calendar days from smdate to bdate (negative when bdate is earlier). */
    public static int daysBetween(Date smdate, Date bdate) {
        long start = startOfDay(smdate);
        long end = startOfDay(bdate);
        // Both ends are at midnight, but a day across a daylight-saving change lasts 23 or 25
        // hours, so the quotient is rounded rather than truncated. For example, 2024-03-01 23:00
        // to 2024-03-02 01:00 gives 1.
        return (int) Math.round((end - start) / (1000.0 * 3600 * 24));
    }

    public static String getNowDate() {
        return format(Calendar.getInstance());
    }

    /** The date months months from today. */
    public static String getMonthDate(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month, so 31 January plus 1 month gives the
        // last day of February; a negative months value goes back.
        calendar.add(Calendar.MONTH, months);
        return format(calendar);
    }

    public static String getNextMonth() {
        return getMonthDate(1);
    }

    public static String getNextYear() {
        Calendar calendar = Calendar.getInstance();
        // A 29 February date gives 28 February of the next year.
        calendar.add(Calendar.YEAR, 1);
        return format(calendar);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
