/*
 * Application class that holds process-wide state in static fields: the app context, the list of
 * open activities, the current user's nickname and a lazily opened database session. On start it
 * restores the logged-in user from the baseData preferences, where the user is stored as JSON.
 * setUserItem writes or removes that entry, so getUserItem returns the last login even after a
 * restart. Activities call addActivity and removeActivity themselves.
 */
package com.seltetix.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.greendao.DaoSession;
import com.seltetix.base.greendao.sql_chennalDao;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application: the app context, the stack of open screens and the logged-in user. The user is
 * kept in the "baseData" preferences, so a login survives a restart of the app.
 */
public class SVApp extends Application {
    private static final String USER_KEY = "userItem";
    public static Context applicationContext;
    public static String currentUserNick = "";
    private static SVApp instance;
    /**
     * Open screens, added and removed by the activities themselves. removeActivity matches by
     * equals, so an activity passed as a Context is found.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static DaoSession daoSession;

    public SharedPreferences baseDataSpf;
    public JCVideoPlayerStandard jcVideoPlayerStandard;
    private UserItem userItem;
    private List<UserItem> userList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance, getApp and getContext return null until these two assignments have run.
        instance = this;
        applicationContext = getApplicationContext();
        OkHttpUtils.init(this);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        String stored = baseDataSpf.getString(USER_KEY, null);
        if (stored != null) {
            // The stored JSON is turned back into a UserItem. A missing nickname becomes an empty
            // string, so currentUserNick is never null.
            userItem = new Gson().fromJson(stored, UserItem.class);
            currentUserNick = userItem.getUserNickname() == null ? "" : userItem.getUserNickname();
        }
    }

    public static SVApp getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static SVApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Context activity) {
        activities.remove(activity);
    }

    public UserItem getUserItem() {
        return userItem;
    }

    /** Stores the logged-in user, or forgets it when given null (log out). */
    public void setUserItem(UserItem userItem) {
        this.userItem = userItem;
        if (userItem == null) {
            // commit writes synchronously, so the login state on disk matches memory before this
            // method returns.
            baseDataSpf.edit().remove(USER_KEY).commit();
            currentUserNick = "";
        } else {
            baseDataSpf.edit().putString(USER_KEY, new Gson().toJson(userItem)).commit();
            currentUserNick = userItem.getUserNickname() == null ? "" : userItem.getUserNickname();
        }
    }

    public void setUserList(List<UserItem> userList) {
        this.userList = userList;
    }

    /** The session over the channel database that DBHelper keeps the chosen channels in. */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Created on the first call and reused afterwards. The method is synchronized so two
        // threads cannot open the database twice.
        if (daoSession == null) {
            // Opens channel.db at version 1. The table for sql_chennalDao is created only when the
            // file is first made.
            SQLiteDatabase db = new SQLiteOpenHelper(context.getApplicationContext(), "channel.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    sql_chennalDao.createTable(db, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(sql_chennalDao.class, new DaoConfig(db, sql_chennalDao.class));
            // With Session identity scope, the session returns the same entity object for the same
            // key for as long as it lives.
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession;
    }
}
