/*
 * Holds one lazily created instance bound to the application context; each call reads the current
 * display metrics.
 */
package com.seltetix.base.ninegridview;

import android.content.Context;

/**
 * Screen width and dp to px conversion for the image grids.
 */
public class ScreenTools {

    private static ScreenTools screenTools;
    private final Context context;

    private ScreenTools(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenTools instance(Context context) {
        if (screenTools == null) {
            screenTools = new ScreenTools(context);
        }
        return screenTools;
    }

    public int dip2px(int dip) {
        // Adding 0.5 rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 +
        // 0.5, truncated to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
