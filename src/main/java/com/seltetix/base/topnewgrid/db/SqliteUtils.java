/*
 * Copies the same five fields (selected, id, name, edit flag and order id) between the ChannelItem
 * bean and the sql_chennal entity. One variant also saves the new entity through DBHelper instead
 * of returning it.
 */
package com.seltetix.base.topnewgrid.db;

import com.seltetix.base.greendao.sql_chennal;
import com.seltetix.base.topnewgrid.bean.ChannelItem;

public class SqliteUtils {





    public static ChannelItem channelDB2channel(sql_chennal entity) {

        ChannelItem channel = new ChannelItem();
        channel.setEditFlag(entity.getEditFlag());
        channel.setId(entity.getChanId());
        channel.setName(entity.getChanName());
        channel.setOrderId(entity.getOrderId());
        channel.setSelected(entity.getSelected());

        return channel;

    }


    /**
     * Builds the entity as channel2channelDB does and passes it to saveSqlChannel, so an existing
     * row with the same key is replaced.
     */
    public static  void  channel2channelDBsave(ChannelItem item, DBHelper dBManager){


        sql_chennal channeldb = new sql_chennal();
        channeldb.setSelected(item.getSelected());
        channeldb.setChanId(item.getId());
        channeldb.setChanName(item.getName());
        channeldb.setEditFlag(item.isEditFlag());
        channeldb.setOrderId(item.getOrderId());
        dBManager.saveSqlChannel(channeldb);
    }


    public static sql_chennal channel2channelDB(ChannelItem item) {

        // A new entity is built on each call, so DeleteSession can find its row only through the
        // copied key.
        sql_chennal channeldb = new sql_chennal();
        channeldb.setSelected(item.getSelected());
        channeldb.setChanId(item.getId());
        channeldb.setChanName(item.getName());
        channeldb.setEditFlag(item.isEditFlag());
        channeldb.setOrderId(item.getOrderId());

        return channeldb;

    }

}
