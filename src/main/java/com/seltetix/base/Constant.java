package com.seltetix.base;

import android.os.Environment;

/**
 * App-wide settings and shared state.
 */
public class Constant {
    /** Debug switch; ApiConstant.getApiUrl reads it. */
    public static boolean mDebug = false;

    /** The bottom tab MainActy shows (1 read, 2 shopping, 3 nearby, 4 message, 5 mine). */
    public static int RADIO_ITEM_ID = 1;

    /** Folder for compressed and saved pictures. */
    public static final String DIR_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/mall_image";

    /** Prefix of image addresses that the server gives without a host (used as FileCache keys). */
    public static String downalImageUrl = "http://www.api-host.example:80/";
}
