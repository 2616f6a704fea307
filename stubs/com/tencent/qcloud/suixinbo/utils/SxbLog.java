// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.utils.SxbLog): its log, here Android's.
package com.tencent.qcloud.suixinbo.utils;

import android.util.Log;

public class SxbLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
