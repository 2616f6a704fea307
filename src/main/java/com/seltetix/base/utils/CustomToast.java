package com.seltetix.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen. Call on the main thread.
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT / LENGTH_LONG, or milliseconds (above 2000 shows the long toast). */
    public static void showToast(Context context, String msg, int duration) {
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, msg, length).show();
    }
}
