/*
 * Session that owns the one DAO for sql_chennal. The constructor clones that DAO's config from the
 * shared map and gives it an identity scope of the requested type. It then builds the DAO and
 * registers it for the entity class, so generic session calls reach it.
 */
package com.seltetix.base.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sql_chennalDaoConfig;

    private final sql_chennalDao sql_chennalDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for sql_chennalDao.class. Cloning keeps this session's
        // identity scope out of the shared config.
        sql_chennalDaoConfig = daoConfigMap.get(sql_chennalDao.class).clone();
        sql_chennalDaoConfig.initIdentityScope(type);

        sql_chennalDao = new sql_chennalDao(sql_chennalDaoConfig, this);

        registerDao(sql_chennal.class, sql_chennalDao);
    }
    
    /**
     * Drops entities cached in the identity scope; table rows are not touched.
     */
    public void clear() {
        sql_chennalDaoConfig.getIdentityScope().clear();
    }

    public sql_chennalDao getSql_chennalDao() {
        return sql_chennalDao;
    }

}
