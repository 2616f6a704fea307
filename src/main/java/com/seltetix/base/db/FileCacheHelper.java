/*
 * Opens the SQLite database fileCache.db at schema version 16, holding a table that maps each url
 * (primary key) to a local filePath. On upgrade from version 15 it drops the t_category table.
 * From any old version it then reruns table creation, which leaves existing t_files rows
 * untouched.
 */
package com.seltetix.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetix.base.utils.WWLog;

public class FileCacheHelper extends SQLiteOpenHelper {
    private static final String TAG = "FileCacheHelper";
    public static String dbName = "fileCache.db";

    public static final String TAB_FILES = "t_files";
    public static final String TAB_CATEGORY = "t_category";
    private static final int version = 16;

    public FileCacheHelper(Context context) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WWLog.i(TAG, "onCreate------->数据库创建了----");
        // The "if not exists" clause lets onUpgrade reuse this statement without failing when
        // t_files is already present.
        db.execSQL("create table if not exists " +
                TAB_FILES +
                " (url varchar PRIMARY KEY, filePath text) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WWLog.e(TAG, "onUpgrade-----> 数据库更新删除表了" + "----oldVersion:" + oldVersion + ";---newVersion:" + newVersion);
        switch (oldVersion) {
            case 15:
                db.execSQL("DROP TABLE IF EXISTS " + TAB_CATEGORY);
                break;
        }
        onCreate(db);
    }
}
