package com.seltetix.base.entity;

import java.util.List;

/**
 * Reply of the nearby people list: data.list holds the users around a point.
 */
public class NearbyPeopleBean {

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
         * One user near by. sex is numeric text ("0", "2" or "3") and distance is in metres;
         * updatetime is the time text of the user's last activity.
         */
        public static class ListBean {

            public int userId;
            public String userNickname;
            public String userSign;
            public String headPic;
            public String sex;
            public int vipLevel;
            public int distance;
            public String updatetime;
            public List<AuthListBean> authList;

            public int getUserId() {
                return userId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserSign() {
                return userSign;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getSex() {
                return sex;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public int getDistance() {
                return distance;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public List<AuthListBean> getAuthList() {
                return authList;
            }
        }
    }
}
