// Stand-in for the Umeng share SDK (com.umeng.socialize.utils.ContextUtil): the app context the
// SDK was handed (by UMShareAPI.get), and its package name.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
