/*
 * Holds a status-plus-payload result. The payload groups one LiveMapBean record, a list of
 * GoodsBean items, a list of OnlineListBean entries, an online count, a share URL string and a
 * userBenefit int. Every value enters through a setter and leaves through the matching getter
 * unchanged, so unset references read null, ints and longs 0, doubles 0.0 and booleans false.
 * Boolean fields named isX are exposed as isIsX and setIsX, which under JavaBeans naming still
 * yields a property called isX. The nested classes are static and can be filled separately, then
 * attached with setData, setLiveMap, setGoods or setOnlineList in any order.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor. message and data remain null until their setters
 * are called.
 */
public class LiveInfoBean {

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
     * Separate type from the MessageBean classes in the other response holders, even though the
     * fields are identical, so an instance cannot be passed where one of those is expected.
     */
    public static class MessageBean {

        /**
         * Compare with equals, not ==. The value is null when no code was ever set.
         */
        private String statusCode;
        private String statusMsg;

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
     * Payload of a single result. liveMap, goods, onlineList and shareUrl start null, and
     * onlineCount and userBenefit start 0.
     */
    public static class DataBean {

        private LiveMapBean liveMap;
        /**
         * Independent of the onlineList size: nothing here keeps this count equal to that list's
         * length. For example, a count of 10 with a three-item list is accepted.
         */
        private int onlineCount;
        /**
         * Both lists start null, not empty. Their getters hand back the stored lists themselves,
         * so changes made through them alter this bean.
         */
        private List<GoodsBean> goods;
        private List<OnlineListBean> onlineList;
        /**
         * Stored exactly as given, with no format check and no encoding applied.
         */
        private String shareUrl;
        /**
         * Primitive int, so when it is unset it reads 0, the same as an explicit zero.
         */
        private int userBenefit;

        public int getUserBenefit() {
            return userBenefit;
        }

        public void setUserBenefit(int userBenefit) {
            this.userBenefit = userBenefit;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public LiveMapBean getLiveMap() {
            return liveMap;
        }

        /**
         * Stores the caller's LiveMapBean reference. Later setters called on that object are seen
         * through getLiveMap.
         */
        public void setLiveMap(LiveMapBean liveMap) {
            this.liveMap = liveMap;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<OnlineListBean> getOnlineList() {
            return onlineList;
        }

        public void setOnlineList(List<OnlineListBean> onlineList) {
            this.onlineList = onlineList;
        }

        /**
         * Full record for a single live item. It has long begin and end times, String coordinates,
         * int image sizes, several primitive boolean flags, and an authList.
         */
        public static class LiveMapBean {

            /**
             * The four boolean flags isBroadcast, isYan, isFollowUser and isAuth are primitives.
             * When a flag is never set it reads false, which looks the same as an explicit false.
             */
            private boolean isBroadcast;
            private String liveImg;
            private String liveAddress;
            /**
             * Nothing checks that liveEndTime is not before liveBeginTime. For example, begin 500
             * with end 100 is stored without complaint.
             */
            private long liveEndTime;
            private boolean isYan;
            private int userId;
            private String liveTitle;
            private String liveChatId;
            /**
             * Held as a String, so text such as a leading zero or a plus sign is kept exactly,
             * which a numeric field would not do.
             */
            private String userPhone;
            private int livePraise;
            private String liveContent;
            /**
             * liveId, liveRoomId and the String liveChatId are three separate values. No link
             * between them is enforced here.
             */
            private int liveId;
            private boolean isFollowUser;
            /**
             * Plain int with no range check. A negative or very large level is kept as given.
             */
            private int vipLevel;
            private String headPic;
            private String userNickname;
            /**
             * headPic and headPic40 are independent Strings. Setting one does not derive or update
             * the other.
             */
            private String headPic40;

            private int liveView;
            private int liveImgWidth;
            private String liveIp;
            private int liveRoomId;
            private int liveImgHeight;
            private boolean isAuth;
            /**
             * liveLat and liveLng are Strings. Parsing one of them with Double.parseDouble throws
             * NullPointerException when it is unset and NumberFormatException on non-numeric text.
             */
            private String liveLat;
            private String liveLng;
            private String liveAddressName;
            /**
             * A long, so values above the int limit of 2147483647 fit here.
             */
            private long liveBeginTime;

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(long liveBeginTime) {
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
             * Declared among the accessors rather than with the other fields. Java does not depend
             * on member order, so it behaves as if declared at the top. It starts null.
             */
            private List<AuthListBean> authList;

            /**
             * The getter name is isIsBroadcast, not isBroadcast, so JavaBeans introspection
             * reports the property as isBroadcast. The same pattern applies to isIsYan,
             * isIsFollowUser and isIsAuth.
             */
            public boolean isIsBroadcast() {
                return isBroadcast;
            }

            public void setIsBroadcast(boolean isBroadcast) {
                this.isBroadcast = isBroadcast;
            }

            public String getLiveImg() {
                return liveImg;
            }

            public void setLiveImg(String liveImg) {
                this.liveImg = liveImg;
            }

            public String getLiveAddress() {
                return liveAddress;
            }

            public void setLiveAddress(String liveAddress) {
                this.liveAddress = liveAddress;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(long liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public boolean isIsYan() {
                return isYan;
            }

            public void setIsYan(boolean isYan) {
                this.isYan = isYan;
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

            public boolean isIsFollowUser() {
                return isFollowUser;
            }

            public void setIsFollowUser(boolean isFollowUser) {
                this.isFollowUser = isFollowUser;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getHeadPic40() {
                return headPic40;
            }

            public void setHeadPic40(String headPic40) {
                this.headPic40 = headPic40;
            }

            public int getLiveView() {
                return liveView;
            }

            public void setLiveView(int liveView) {
                this.liveView = liveView;
            }

            /**
             * liveImgWidth and liveImgHeight are ints with no check, so zero or negative sizes are
             * accepted. Dividing width by height when height is 0 throws ArithmeticException in
             * int arithmetic.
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

            public String getLiveLat() {
                return liveLat;
            }

            public void setLiveLat(String liveLat) {
                this.liveLat = liveLat;
            }

            /**
             * Returns the stored list itself, or null if setAuthList was never called.
             */
            public List<AuthListBean> getAuthList() {
                return authList;
            }

            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

        }

        /**
         * One goods entry in the payload's goods list. Prices are doubles, the cart quantity is a
         * String, and several codes are raw ints.
         */
        public static class GoodsBean {
            /**
             * Nothing keeps isInShopcart consistent with goodsQuantityInShopcart. For example,
             * false with a quantity of "2" is stored as given.
             */
            private boolean isInShopcart;
            private int goodsId;
            private boolean isSmart;
            /**
             * A binary double, so sums can carry rounding error. For example, 0.1 + 0.2 gives
             * 0.30000000000000004, so computed totals need rounding before display or comparison.
             */
            private double goodsPrice;
            private String goodsCountryImg;
            private String goodsCountryName;
            private String goodsSummary;
            /**
             * A count held as text. Integer.parseInt on it throws NumberFormatException when the
             * value is null or not a whole number, such as "2.5".
             */
            private String goodsQuantityInShopcart;
            private String goodsImg350;
            /**
             * No relation to goodsPrice is enforced. An original price lower than the current
             * price is accepted.
             */
            private double goodsOriginalPrice;
            private String goodsImg;
            /**
             * profitType and subDiscount are bare ints with no enum or range check, and an unset
             * one reads 0.
             */
            private int profitType;
            private String goodsName;
            private int subDiscount;
            /**
             * Plain int. When it is unset it reads 0.
             */
            private int goodsBuy;

            public boolean isIsInShopcart() {
                return isInShopcart;
            }

            public void setIsInShopcart(boolean isInShopcart) {
                this.isInShopcart = isInShopcart;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public boolean isIsSmart() {
                return isSmart;
            }

            public void setIsSmart(boolean isSmart) {
                this.isSmart = isSmart;
            }

            public String getGoodsCountryImg() {
                return goodsCountryImg;
            }

            public void setGoodsCountryImg(String goodsCountryImg) {
                this.goodsCountryImg = goodsCountryImg;
            }

            public String getGoodsCountryName() {
                return goodsCountryName;
            }

            public void setGoodsCountryName(String goodsCountryName) {
                this.goodsCountryName = goodsCountryName;
            }

            public String getGoodsSummary() {
                return goodsSummary;
            }

            public void setGoodsSummary(String goodsSummary) {
                this.goodsSummary = goodsSummary;
            }

            public String getGoodsQuantityInShopcart() {
                return goodsQuantityInShopcart;
            }

            public void setGoodsQuantityInShopcart(String goodsQuantityInShopcart) {
                this.goodsQuantityInShopcart = goodsQuantityInShopcart;
            }

            public String getGoodsImg350() {
                return goodsImg350;
            }

            public void setGoodsImg350(String goodsImg350) {
                this.goodsImg350 = goodsImg350;
            }

            public double getGoodsOriginalPrice() {
                return goodsOriginalPrice;
            }

            /**
             * Stores the double exactly as passed, with no rounding applied here.
             */
            public void setGoodsOriginalPrice(double goodsOriginalPrice) {
                this.goodsOriginalPrice = goodsOriginalPrice;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }


            public int getSubDiscount() {
                return subDiscount;
            }

            public void setSubDiscount(int subDiscount) {
                this.subDiscount = subDiscount;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public int getProfitType() {
                return profitType;
            }

            public void setProfitType(int profitType) {
                this.profitType = profitType;
            }

            public int getGoodsBuy() {
                return goodsBuy;
            }

            public void setGoodsBuy(int goodsBuy) {
                this.goodsBuy = goodsBuy;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }
        }
    }
}
