/*
 * Passes each message to android.util.Log at the matching level, but only while DEBUG is true. A
 * null message is logged as the text "null".
 */
package com.seltetix.base.utils;

import android.util.Log;

/**
 * Log helper: the app's log lines go through here.
 */
public class WWLog {
    /**
     * This is public and mutable, so setting it false anywhere silences every method here.
     */
    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }
}
