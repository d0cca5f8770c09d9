/*
 * Converts between a birth time in milliseconds and whole years of age, using the device's default
 * calendar and time zone.
 */
package com.selrono.mvzby.util;

import java.util.Calendar;

public class DateUtil {

    /** 出生时间(毫秒) -> 周岁 */
    public static int birth2Age(long birth) {
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The birthday has not come yet this year, e.g. today's 205 against a birth value of 601
        // takes one year off; a future birth is clamped to 0.
        if (monthDay(now) < monthDay(b)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int monthDay(Calendar c) {
        // Month index times 100 plus the day, e.g. month index 2, day 5 gives 205, so the
        // comparison orders by month and then by day.
        return c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** 年龄 -> 今天往前推该年数的出生时间(毫秒) */
    public static long age2Birth(byte age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        return c.getTimeInMillis();
    }
}
