package com.seltetix.base.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese names for sorting the contacts list and its letter index (Android 10 and up,
 * through the platform's ICU transliterator). Other characters pass through unchanged.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    private static synchronized String toLatin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }

    /** The whole pinyin in lower case without spaces, for example 张三 gives zhangsan. */
    public static String getPingYin(String text) {
        return toLatin(text).replace(" ", "").toLowerCase();
    }

    /** The first letter of each character's pinyin, for example 张三 gives zs. */
    public static String getFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String latin = toLatin(text.substring(i, i + 1)).trim();
            if (latin.length() > 0) {
                sb.append(Character.toLowerCase(latin.charAt(0)));
            }
        }
        return sb.toString();
    }
}
