/*
 * True for any non-null number that is not zero as a double.
 */
package com.selrono.mvzby.util;

public class NumericUtil {

    public static boolean isNotNullOr0(Number number) {
        return number != null && number.doubleValue() != 0;
    }
}
