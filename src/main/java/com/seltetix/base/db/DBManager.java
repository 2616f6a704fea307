/*
 * Writes Record rows into one table of a local SQLite file; the helper creates the table on first
 * open, and add inserts one row per call, duplicates included.
 */
package com.seltetix.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetix.mall.my.speech_sounds.Record;

/**
 * Keeps the voice comments recorded on this device in a small database: file path, length in
 * seconds and whether it was played.
 */
public class DBManager {

    private static final String TABLE = "t_record";
    private final SQLiteOpenHelper helper;

    public DBManager(Context context) {
        helper = new SQLiteOpenHelper(context, "record.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists " + TABLE + " (_id integer primary key autoincrement, path text, second integer, played integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(Record record) {
        ContentValues values = new ContentValues();
        values.put("path", record.getPath());
        values.put("second", record.getSecond());
        // SQLite has no boolean type, so played is kept as 1 or 0.
        values.put("played", record.isPlayed() ? 1 : 0);
        // The database is opened on first use; insert returns the new row id, or -1 on failure,
        // without throwing.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }
}
