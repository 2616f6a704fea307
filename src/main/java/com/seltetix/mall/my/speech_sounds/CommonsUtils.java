package com.seltetix.mall.my.speech_sounds;

import android.content.Context;

public class CommonsUtils {

    /**
     * Width in pixels of the bar of a voice clip: 16% of the screen width for a clip of up to one
     * second, growing with the length up to 60% for a clip of 60 seconds or more.
     */
    public static int getVoiceLineWight(Context context, int seconds) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int min = (int) (screenWidth * 0.16f);
        int max = (int) (screenWidth * 0.6f);
        return min + (max - min) * Math.min(Math.max(seconds, 1), 60) / 60;
    }
}
