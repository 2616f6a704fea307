package com.seltetix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltetix.base.SVApp;

/**
 * Hands out the app's SharedPreferences files by name ("baseData" for almost everything).
 */
public class ConfigSPF {
    private static ConfigSPF instance;

    public static synchronized ConfigSPF getInstance() {
        if (instance == null) instance = new ConfigSPF();
        return instance;
    }

    public SharedPreferences getConfigSPF(String name) {
        return SVApp.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
