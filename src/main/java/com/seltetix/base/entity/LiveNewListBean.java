/*
 * Holds a status-plus-payload result. The payload has three integer counters and a list of
 * LiveListBean entries, each a flat record for one live item that also carries its own onlineCount
 * and distance. Values go in through setters and come out unchanged through getters, so unset
 * references read null, numbers 0 and flags false. Unlike LiveInfoBean's LiveMapBean, each entry
 * stores its begin and end times as ints and its 350 image sizes as Strings. The nested classes
 * are static and can be built separately and linked with setData and setLiveList.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * Uses the implicit no-argument constructor. getMessage and getData return null until set.
 */
public class LiveNewListBean {

    private MessageBean message;
    private DataBean data;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unrelated to the MessageBean types in the other response holders despite the identical
     * shape.
     */
    public static class MessageBean {

        private String statusCode;
        private String statusMsg;

        /**
         * The code is a String, so compare it with equals. It is null when no code was set.
         */
        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }
    }

    /**
     * Same counters and list layout as HomePageListBean.DataBean, but a distinct type, so the two
     * cannot be swapped for one another.
     */
    public static class DataBean {

        /**
         * Primitive ints that default to 0, so "unset" looks the same as zero.
         */
        private int totalCount;
        private int newItemCount;
        private int maxId;
        /**
         * Starts null, not empty. getLiveList returns this same list object, and setLiveList
         * stores the caller's list without copying it.
         */
        private List<LiveListBean> liveList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getNewItemCount() {
            return newItemCount;
        }

        public void setNewItemCount(int newItemCount) {
            this.newItemCount = newItemCount;
        }

        public int getMaxId() {
            return maxId;
        }

        public void setMaxId(int maxId) {
            this.maxId = maxId;
        }

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public void setLiveList(List<LiveListBean> liveList) {
            this.liveList = liveList;
        }

        /**
         * One live item in liveList. Compared with LiveInfoBean's LiveMapBean, it adds
         * onlineCount, distance and String 350 image sizes, and drops vipLevel and isFollowUser.
         */
        public static class LiveListBean {

            private boolean isBroadcast;
            private String liveImg350;
            private String liveAddress;
            private boolean isYan;
            private int userId;
            private String liveTitle;
            private String liveChatId;
            private String userPhone;
            private int livePraise;
            private String liveContent;
            private int liveId;
            /**
             * A per-entry count, separate from LiveInfoBean's DataBean.onlineCount. Nothing here
             * links the two.
             */
            private int onlineCount;
            private String headPic;
            private String headPic40;
            private String userNickname;
            private int liveView;
            private String liveImg350Height;
            private int liveImgWidth;
            private String liveIp;
            private int liveRoomId;
            private int liveImgHeight;
            private boolean isAuth;
            private String liveLat;
            private List<AuthListBean> authList;
            /**
             * Stored as an int with no check, so negative values are kept and an unset value reads
             * 0.
             */
            private int distance;
            private String liveLng;
            private String liveAddressName;
            /**
             * liveBeginTime and liveEndTime are ints, whose largest value is 2147483647, and
             * nothing checks that end is not before begin.
             */
            private int liveBeginTime;
            private int liveEndTime;

            /**
             * The accessor appears before its field. This is legal because Java resolves fields by
             * class membership, not by textual order.
             */
            public String getLiveImg350Width() {
                return liveImg350Width;
            }

            public void setLiveImg350Width(String liveImg350Width) {
                this.liveImg350Width = liveImg350Width;
            }

            /**
             * Declared after its accessors. Moving it changes nothing, and like liveImg350Height
             * it is a String that may be null.
             */
            private String liveImg350Width;

            /**
             * Returns the int unchanged. Widening it into a long happens only at the caller.
             */
            public int getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(int liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public String getLiveLng() {
                return liveLng;
            }

            public void setLiveLng(String liveLng) {
                this.liveLng = liveLng;
            }

            public String getLiveAddressName() {
                return liveAddressName;
            }

            public void setLiveAddressName(String liveAddressName) {
                this.liveAddressName = liveAddressName;
            }

            /**
             * With JavaBeans naming, isIsBroadcast and setIsBroadcast form a property named
             * isBroadcast. isIsYan and isIsAuth follow the same pattern.
             */
            public boolean isIsBroadcast() {
                return isBroadcast;
            }

            public void setIsBroadcast(boolean isBroadcast) {
                this.isBroadcast = isBroadcast;
            }

            public String getLiveAddress() {
                return liveAddress;
            }

            public void setLiveAddress(String liveAddress) {
                this.liveAddress = liveAddress;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(int liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public boolean isIsYan() {
                return isYan;
            }

            public void setIsYan(boolean isYan) {
                this.isYan = isYan;
            }

            public String getLiveImg350() {
                return liveImg350;
            }

            public void setLiveImg350(String liveImg350) {
                this.liveImg350 = liveImg350;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getLiveTitle() {
                return liveTitle;
            }

            public void setLiveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
            }

            public String getLiveChatId() {
                return liveChatId;
            }

            public void setLiveChatId(String liveChatId) {
                this.liveChatId = liveChatId;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public int getLivePraise() {
                return livePraise;
            }

            public void setLivePraise(int livePraise) {
                this.livePraise = livePraise;
            }

            public String getLiveContent() {
                return liveContent;
            }

            public void setLiveContent(String liveContent) {
                this.liveContent = liveContent;
            }

            public int getLiveId() {
                return liveId;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public int getOnlineCount() {
                return onlineCount;
            }

            public void setOnlineCount(int onlineCount) {
                this.onlineCount = onlineCount;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getHeadPic40() {
                return headPic40;
            }

            public void setHeadPic40(String headPic40) {
                this.headPic40 = headPic40;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public int getLiveView() {
                return liveView;
            }

            public void setLiveView(int liveView) {
                this.liveView = liveView;
            }

            /**
             * A String, not an int like liveImgHeight. Parsing it with Integer.parseInt throws
             * NumberFormatException when the value is null or non-numeric.
             */
            public String getLiveImg350Height() {
                return liveImg350Height;
            }

            public void setLiveImg350Height(String liveImg350Height) {
                this.liveImg350Height = liveImg350Height;
            }

            /**
             * liveImgWidth and liveImgHeight are unchecked ints. A stored height of 0 makes an int
             * division by it throw ArithmeticException.
             */
            public int getLiveImgWidth() {
                return liveImgWidth;
            }

            public void setLiveImgWidth(int liveImgWidth) {
                this.liveImgWidth = liveImgWidth;
            }

            public String getLiveIp() {
                return liveIp;
            }

            public void setLiveIp(String liveIp) {
                this.liveIp = liveIp;
            }

            public int getLiveRoomId() {
                return liveRoomId;
            }

            public void setLiveRoomId(int liveRoomId) {
                this.liveRoomId = liveRoomId;
            }

            public int getLiveImgHeight() {
                return liveImgHeight;
            }

            public void setLiveImgHeight(int liveImgHeight) {
                this.liveImgHeight = liveImgHeight;
            }

            public boolean isIsAuth() {
                return isAuth;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            /**
             * The String coordinates have no format check. liveLat and liveLng may each be null
             * independently.
             */
            public String getLiveLat() {
                return liveLat;
            }

            public void setLiveLat(String liveLat) {
                this.liveLat = liveLat;
            }

            public List<AuthListBean> getAuthList() {
                return authList;
            }

            /**
             * Stores the caller's list by reference. Later changes to that list are visible
             * through getAuthList.
             */
            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }
        }
    }
}
