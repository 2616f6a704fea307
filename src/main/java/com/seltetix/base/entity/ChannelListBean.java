package com.seltetix.base.entity;

import java.util.List;

/**
 * Reply of the channel list: data.list holds every channel, in the server's order.
 */
public class ChannelListBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One channel. The selected and unselected channel lists are kept as JSON of this class in
         * the preferences, so its field names are also the stored names.
         */
        public static class ListBean {

            public int chanId;
            public String chanName;

            public int getChanId() {
                return chanId;
            }

            public String getChanName() {
                return chanName;
            }
        }
    }
}
