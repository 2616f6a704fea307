package com.seltetix.base.widget;

import android.content.Context;

/**
 * The same toast as com.seltetix.base.utils.CustomToast, under the name some screens import.
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        com.seltetix.base.utils.CustomToast.showToast(context, msg);
    }

    public static void showToast(Context context, String msg, int duration) {
        com.seltetix.base.utils.CustomToast.showToast(context, msg, duration);
    }
}
