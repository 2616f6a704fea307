/*
 * A single lazily created DBHelper keeps one greenDAO session and its sql_chennalDao for channel
 * rows. getInstance must run first: it takes the session from SVApp and caches the dao that every
 * other method uses. Rows are stored as sql_chennal entities, and getAllChannel turns them back
 * into ChannelItem objects through SqliteUtils, sorted by OrderId.
 */
package com.seltetix.base.topnewgrid.db;

import android.content.Context;

import com.seltetix.base.SVApp;
import com.seltetix.base.greendao.DaoSession;
import com.seltetix.base.greendao.sql_chennal;
import com.seltetix.base.greendao.sql_chennalDao;
import com.seltetix.base.topnewgrid.bean.ChannelItem;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private static Context appContext;
    /**
     * 单例对象
     */
    private static DBHelper instance;

    private DaoSession mDaoSession;


    private sql_chennalDao channelDao;


    private static final String TAG = DBHelper.class.getSimpleName();

    /**
     * 构造函数
     */
    private DBHelper() {

    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static DBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DBHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = SVApp.getDaoSession(context);
            instance.channelDao = instance.mDaoSession.getSql_chennalDao();
        }
        return instance;
    }



    /***
     * drops the channel table
     */
    public void dropSessionTable() {
        // Passing true tolerates a missing table; dropAllTable performs this same single drop.
        sql_chennalDao.dropTable(mDaoSession.getDatabase(), true);

    }


    public void dropAllTable() {
        sql_chennalDao.dropTable(mDaoSession.getDatabase(), true);

    }

    public void createAllTable() {
        sql_chennalDao.createTable(mDaoSession.getDatabase(), true);

    }

    // ===========================Channel===========================================================


    // insert
    public long saveSqlChannel(sql_chennal session) {
        // Replaces any row with the same key instead of failing, and returns the row id.
        return channelDao.insertOrReplace(session);
    }

    // delete
    public void DeleteSession(ChannelItem item) {
        sql_chennal entity = SqliteUtils.channel2channelDB(item);
        // greenDAO deletes by entity key, so only the key copied from the item decides which row
        // goes.
        channelDao.delete(entity);
    }

    // query all, in reverse order
    public List<sql_chennal> loadAllSession() {
        List<sql_chennal> sessions = new ArrayList<sql_chennal>();
        List<sql_chennal> tmpSessions = channelDao.loadAll();
        int len = tmpSessions.size();
        // Counting down reverses loadAll's order, so rows a, b, c come back as c, b, a.
        for (int i = len - 1; i >= 0; i--) {
            sessions.add(tmpSessions.get(i));
        }
        return sessions;
    }

    public List<sql_chennal> loadAllNote() {
        List<sql_chennal> datas = channelDao.loadAll();
        return datas;
    }


    public ArrayList<ChannelItem> getAllChannel() {

        ArrayList<ChannelItem> channel = new ArrayList<ChannelItem>();


        // An empty table yields an empty list without running the sorted query.
        if (loadAllNote().size() > 0) {
            // These are static flags, so every later query builder logs its SQL and bound values.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
            QueryBuilder<sql_chennal> qb = channelDao.queryBuilder();
            qb.orderAsc(sql_chennalDao.Properties.OrderId);
            List<sql_chennal> dbchannel = qb.list();
            System.out.println("DBHelper getUserSysMsg------" + dbchannel.size());

            for (int i = 0; i < dbchannel.size(); i++) {
                channel.add(SqliteUtils.channelDB2channel(dbchannel.get(i)));
            }

        }


        return channel;

    }


    public void deleteAllchannel() {
        channelDao.deleteAll();
    }

}
