/*
 * Keeps process-wide static state: network and quit flags, a shared Gson, the access token and a
 * version ID. It is set once on class load, after makeBegin logs a timing pair.
 */
package com.seltetix.base;

import com.google.gson.Gson;
import com.seltetix.base.utils.WWLog;

public class BaseInfo {

	private static String TAG = "BaseInfo";

    public static boolean hasNet;
	public static boolean isQuitApp;
	public static Gson gson;
	/**
	 * The static block leaves this null.
	 */
	public static String accessToken;//全局AccessToken
	public static String newVersionID;
    static{
    	makeBegin();
		hasNet = false;
		isQuitApp = false;
		gson = new Gson();
		newVersionID = "20140909";
    }

	private static void makeBegin() {
		long preTime = System.currentTimeMillis();
		WWLog.e(TAG, "static方法begin-------->");

		WWLog.e(TAG, "static方法over-------->time:"+(System.currentTimeMillis()-preTime));
	}
}
