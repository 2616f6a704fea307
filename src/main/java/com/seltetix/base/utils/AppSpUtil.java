/*
 * Reads and writes string values in the SharedPreferences file named "baseData", which is fetched
 * through ConfigSPF on every call. Each accessor catches exceptions and does nothing when the
 * preferences object is null, so failed reads fall back to the caller's default.
 */
package com.seltetix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.seltetix.base.config.ConfigSPF;

/**
 * app存储类 登录的key
 */
public class AppSpUtil {

    /**
     * 存储模式：API 10 以上为 4，否则为 0
     */
    private static final int MODE_SPEC = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;

    /**
     * 按名称获取 SharedPreferences 配置文件
     */
    public static SharedPreferences getSharedPreferences(final String name) {
        return ConfigSPF.getInstance().getConfigSPF(name);
    }

    /**
     * 获取存储用户数据的配置文件
     *
     * @return 得到保存应用配置属性的类
     */
    public static SharedPreferences getAppSharedPreferences() {
        return getSharedPreferences("baseData");
    }




    /**
     * Returns defaultValue both when the key is missing and when the preferences can't be
     * obtained.
     */
    public static String getValueFromPrefrences(String key, String defaultValue) {
        try {
            SharedPreferences preferences = getAppSharedPreferences();
            if (preferences != null) {
                return preferences.getString(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static void setValueToPrefrences(String key, String value) {
        try {
            SharedPreferences preferences = getAppSharedPreferences();
            if (preferences != null) {
                // commit writes synchronously before returning, and its success flag is ignored.
                preferences.edit().putString(key, value).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空保存的昵称和头像
     */
    public static void clean() {
        try {
            getAppSharedPreferences();

            if (getAppSharedPreferences() != null) {
                // The keys are set to empty strings rather than removed, so a later
                // getValueFromPrefrences("nickname", "x") returns "" and not "x".
                getAppSharedPreferences().edit().putString("nickname", "").commit();
                getAppSharedPreferences().edit().putString("headpic40", "").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
