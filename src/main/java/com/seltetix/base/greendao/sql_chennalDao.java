/*
 * Maps sql_chennal objects to the SQL_CHENNAL table for greenDAO. Properties gives each field a
 * column name and an ordinal that matches its column order in createTable and its cursor offset in
 * readEntity. bindValues writes an entity into a statement, and the readEntity overloads build or
 * refill entities from a cursor row. The key type is Void and the table has no primary key column,
 * so the key methods return null.
 */
package com.seltetix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SQL_CHENNAL".
*/
public class sql_chennalDao extends AbstractDao<sql_chennal, Void> {

    /**
     * Unquoted table name; the SQL strings below repeat it in single quotes, so a rename must
     * change both.
     */
    public static final String TABLENAME = "SQL_CHENNAL";

    /**
     * Properties of entity sql_chennal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must stay in step with createTable's column order, the bind indexes
         * (ordinal + 1) and the readEntity offsets. The false flag marks no column as primary key.
         */
        public final static Property ChanId = new Property(0, Integer.class, "chanId", false, "CHAN_ID");
        public final static Property EditFlag = new Property(1, Boolean.class, "editFlag", false, "EDIT_FLAG");
        public final static Property ChanName = new Property(2, String.class, "chanName", false, "CHAN_NAME");
        public final static Property OrderId = new Property(3, Integer.class, "orderId", false, "ORDER_ID");
        public final static Property Selected = new Property(4, Integer.class, "selected", false, "SELECTED");
    }


    public sql_chennalDao(DaoConfig config) {
        super(config);
    }
    
    public sql_chennalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SQL_CHENNAL'
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // editFlag is declared INTEGER because SQLite has no boolean type; it is stored as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "'SQL_CHENNAL' (" + //
                "'CHAN_ID' INTEGER," + // 0: chanId
                "'EDIT_FLAG' INTEGER," + // 1: editFlag
                "'CHAN_NAME' TEXT," + // 2: chanName
                "'ORDER_ID' INTEGER," + // 3: orderId
                "'SELECTED' INTEGER);"); // 4: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQL_CHENNAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, sql_chennal entity) {
        // Clearing first means that a field skipped below as null binds as SQL NULL, rather than
        // keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Integer chanId = entity.getChanId();
        if (chanId != null) {
            // Bind indexes are 1-based, one more than the Property ordinal: chanId is ordinal 0
            // and is bound at 1.
            stmt.bindLong(1, chanId);
        }
 
        Boolean editFlag = entity.getEditFlag();
        if (editFlag != null) {
            stmt.bindLong(2, editFlag ? 1L: 0L);
        }
 
        String chanName = entity.getChanName();
        if (chanName != null) {
            stmt.bindString(3, chanName);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(4, orderId);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(5, selected);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key exists, so nothing is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public sql_chennal readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, and a NULL column becomes null.
        sql_chennal entity = new sql_chennal( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // chanId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // editFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chanName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // selected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, sql_chennal entity, int offset) {
        entity.setChanId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setEditFlag(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setChanName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSelected(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(sql_chennal entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(sql_chennal entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
