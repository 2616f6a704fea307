package com.seltetix.base.greendao;

import static org.junit.Assert.assertEquals;

import com.seltetix.base.SVApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored channel choice: what bindValues writes, readEntity reads back column by column. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDaoTest {

    @Test
    public void storedChannelsReadBackWithTheirOrderAndFlags() {
        sql_chennalDao dao = SVApp.getDaoSession(RuntimeEnvironment.getApplication()).getSql_chennalDao();

        dao.insert(new sql_chennal(7, true, "同城", 2, 1));
        dao.insert(new sql_chennal(9, false, null, 1, 0));

        List<sql_chennal> rows = dao.queryBuilder().orderAsc(sql_chennalDao.Properties.OrderId).list();
        assertEquals(2, rows.size());
        assertEquals(Integer.valueOf(9), rows.get(0).getChanId());
        assertEquals(null, rows.get(0).getChanName());
        assertEquals(Boolean.FALSE, rows.get(0).getEditFlag());
        assertEquals("同城", rows.get(1).getChanName());
        assertEquals(Boolean.TRUE, rows.get(1).getEditFlag());
        assertEquals(Integer.valueOf(1), rows.get(1).getSelected());
    }
}
