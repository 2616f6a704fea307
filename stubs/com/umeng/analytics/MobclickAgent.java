// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): no analytics service
// here, so page timing is not recorded. A resumed page hands its context to the Umeng ContextUtil,
// as the SDK's own start-up would.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class MobclickAgent {
    public static void onResume(Context context) {
        ContextUtil.setContext(context);
    }

    public static void onPause(Context context) {
    }
}
