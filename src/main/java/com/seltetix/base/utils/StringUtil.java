package com.seltetix.base.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /** Like String.equalsIgnoreCase, and true when both are null. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
