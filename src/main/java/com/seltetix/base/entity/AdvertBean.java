package com.seltetix.base.entity;

import java.util.List;

/**
 * Reply of the advert list of a page (banner): data.adList holds the adverts in the order shown.
 * type tells what a tap opens (1 a web page, 2 an official account, 3 a user's home page, 4 not
 * yet published).
 */
public class AdvertBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<AdListBean> adList;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public static class AdListBean {

            public int id;
            public int type;
            public String title;
            public String img;
            public String url;
            public int userId;
            public int goodsId;
            public int comtyId;
            public int chanId;
            public String chanName;
            public String officialAccounts;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public int getUserId() {
                return userId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public int getComtyId() {
                return comtyId;
            }

            public int getChanId() {
                return chanId;
            }

            public String getChanName() {
                return chanName;
            }

            public String getOfficialAccounts() {
                return officialAccounts;
            }
        }
    }
}
