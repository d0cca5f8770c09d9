/*
 * Provides null-tolerant string checks: blank and not-blank tests, and a mainland mobile number
 * pattern.
 */
package com.selrono.mvzby.util;

public class StringUtil {

    public static boolean isBlank(String s) {
        // Whitespace-only strings such as "  " count as blank, the same as null or empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** 大陆手机号: 1 开头的 11 位数字 */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
