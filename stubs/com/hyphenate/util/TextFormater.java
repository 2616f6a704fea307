// Stand-in for the Hyphenate IM SDK (com.hyphenate.util.TextFormater): a byte count as text.
package com.hyphenate.util;

import java.util.Locale;

public class TextFormater {
    /** e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String getDataSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024 * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }
}
