/*
 * Holds a nested response model built only from plain fields and accessors, with no parsing,
 * validation or computation of its own. The top level pairs a data part with a message part. The
 * data part is a flat record of one user's profile, money totals and counters, plus two lists:
 * photos and guard ranking entries. Each ranking entry carries its own typed list of auth records.
 * A caller normally null-checks the message and data, then walks the lists. Every setter stores
 * the value it is given and every getter hands back that same reference.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * Both top-level fields start as null, so a chain such as getData().getGuardRankingList() throws
 * NullPointerException unless data was set first; check each step before going deeper.
 */
public class GuardRankingBean {

    /**
     * Payload part; stays null until setData is called, and nothing here ever fills it in or
     * replaces it.
     */
    private DataBean data;
    /**
     * Status part, kept apart from the payload so a status can be read even when data is null.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference directly, so changes the caller later makes to that DataBean show
     * through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created with new GuardRankingBean.DataBean() and needs no
     * outer instance. Fields never set keep Java defaults: 0 for int and long, 0.0 for double,
     * false for boolean and null for String and List. A 0 or false read back therefore cannot tell
     * an explicit zero from a value that was never supplied.
     */
    public static class DataBean {
        /**
         * Null until set; an empty list and a missing list are different states, and code that
         * loops over it must handle null.
         */
        private List<PhotoListBean> photoList;
        private String areaName;
        private String cityName;
        /**
         * Held as a plain int; no scaling is applied here to the other money or coin fields, so
         * any use of this value happens in the caller.
         */
        private int coinScale;
        private int commissionMoneyTotal;
        private String deviceId;
        private String headPic;
        private String headPic40;
        /**
         * Field is named isYan but its accessors are isIsYan and setIsYan. A tool that reads
         * fields sees isYan, and JavaBeans introspection of these accessors also gives the
         * property name isYan, so renaming either side can break that link.
         */
        private boolean isYan;
        /**
         * The accessors are getICode and setICode. JavaBeans introspection keeps a name whose
         * first two letters are capitals as is, so it reports the property ICode, not iCode; a
         * field-based tool uses iCode.
         */
        private String iCode;
        /**
         * Declared int while loginTime and registerTime are long, so it cannot hold a value above
         * 2147483647; widening it changes the getter and setter signatures as well.
         */
        private int lastUpdateTime;
        private long loginTime;
        private String provinceName;
        private int receiveMoneyTotal;
        private int rechargeMoneyTotal;
        private int redEnvelopeMoneyTotal;
        private long registerTime;
        private int sendMoneyTotal;
        private boolean subscribe;
        /**
         * The only floating-point field here; the other totals are int, so mixing them with this
         * value in arithmetic produces a double result.
         */
        private double totalDiscount;
        private int userArea;
        private int userBenefit;
        private int userCity;
        private int userCoin;
        private int userCommission;
        private int userComty;
        private int userId;
        private int userMoney;
        private String userNickname;
        private int userProvince;
        private int userSex;
        private int userStatus;
        private int userVipType;
        private int userZuan;
        private int vipLevel;
        private int withdrawMoneyTotal;
        /**
         * Stored as text, not numbers; numeric use needs parsing, and Double.parseDouble throws
         * NullPointerException when this field was never set.
         */
        private String userLng;
        private String userLat;
        private int sendZuanSum;
        private String userAddress;
        private String userPhone;
        private int userFocus;
        private int userReward;
        private String userQQ;
        private String userTruename;
        private int qggMoneyTotal;
        private int signMoneyTotal;
        private String userHobby;
        private int userFans;
        private String userRelationshipStatus;
        private String userIntroduction;
        private String userIdentity;
        private String userBirthday;
        private String userEmail;
        private int userPraise;
        private String userSign;
        private int userVipExpiration;
        private String userOftenShowup;
        /**
         * Declared with a wildcard element type, unlike the typed authList inside
         * GuardRankingListBean, so its elements can only be read as Object and need a cast.
         */
        private List<?> authList;
        /**
         * Kept in whatever order the list was filled; this class never sorts, filters or limits
         * it, so any ranking order comes from the producer of the list.
         */
        private List<GuardRankingListBean> guardRankingList;

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getUserReward() {
            return userReward;
        }

        public void setUserReward(int userReward) {
            this.userReward = userReward;
        }

        public int getUserCoin() {
            return userCoin;
        }

        public void setUserCoin(int userCoin) {
            this.userCoin = userCoin;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getUserLng() {
            return userLng;
        }

        public void setUserLng(String userLng) {
            this.userLng = userLng;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public int getUserComty() {
            return userComty;
        }

        public void setUserComty(int userComty) {
            this.userComty = userComty;
        }

        public int getUserFocus() {
            return userFocus;
        }

        public void setUserFocus(int userFocus) {
            this.userFocus = userFocus;
        }

        public int getRechargeMoneyTotal() {
            return rechargeMoneyTotal;
        }

        public void setRechargeMoneyTotal(int rechargeMoneyTotal) {
            this.rechargeMoneyTotal = rechargeMoneyTotal;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserZuan() {
            return userZuan;
        }

        public void setUserZuan(int userZuan) {
            this.userZuan = userZuan;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserIntroduction() {
            return userIntroduction;
        }

        public void setUserIntroduction(String userIntroduction) {
            this.userIntroduction = userIntroduction;
        }

        public int getQggMoneyTotal() {
            return qggMoneyTotal;
        }

        public void setQggMoneyTotal(int qggMoneyTotal) {
            this.qggMoneyTotal = qggMoneyTotal;
        }

        public int getSignMoneyTotal() {
            return signMoneyTotal;
        }

        public void setSignMoneyTotal(int signMoneyTotal) {
            this.signMoneyTotal = signMoneyTotal;
        }


        public String getUserHobby() {
            return userHobby;
        }

        public void setUserHobby(String userHobby) {
            this.userHobby = userHobby;
        }

        public String getUserTruename() {
            return userTruename;
        }

        public void setUserTruename(String userTruename) {
            this.userTruename = userTruename;
        }

        public String getHeadPic40() {
            return headPic40;
        }

        public void setHeadPic40(String headPic40) {
            this.headPic40 = headPic40;
        }

        public String getUserLat() {
            return userLat;
        }

        public void setUserLat(String userLat) {
            this.userLat = userLat;
        }

        public int getUserFans() {
            return userFans;
        }

        public void setUserFans(int userFans) {
            this.userFans = userFans;
        }

        public String getUserRelationshipStatus() {
            return userRelationshipStatus;
        }

        public void setUserRelationshipStatus(String userRelationshipStatus) {
            this.userRelationshipStatus = userRelationshipStatus;
        }

        public int getWithdrawMoneyTotal() {
            return withdrawMoneyTotal;
        }

        public void setWithdrawMoneyTotal(int withdrawMoneyTotal) {
            this.withdrawMoneyTotal = withdrawMoneyTotal;
        }

        public int getUserProvince() {
            return userProvince;
        }

        public void setUserProvince(int userProvince) {
            this.userProvince = userProvince;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getUserVipExpiration() {
            return userVipExpiration;
        }

        public void setUserVipExpiration(int userVipExpiration) {
            this.userVipExpiration = userVipExpiration;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(String userIdentity) {
            this.userIdentity = userIdentity;
        }

        public int getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(int lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getUserCity() {
            return userCity;
        }

        public void setUserCity(int userCity) {
            this.userCity = userCity;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public void setUserBirthday(String userBirthday) {
            this.userBirthday = userBirthday;
        }

        public int getUserPraise() {
            return userPraise;
        }

        public void setUserPraise(int userPraise) {
            this.userPraise = userPraise;
        }

        /**
         * The doubled prefix comes from the field name isYan; it returns the stored boolean, false
         * if never set.
         */
        public boolean isIsYan() {
            return isYan;
        }

        public void setIsYan(boolean isYan) {
            this.isYan = isYan;
        }

        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        public int getCommissionMoneyTotal() {
            return commissionMoneyTotal;
        }

        public void setCommissionMoneyTotal(int commissionMoneyTotal) {
            this.commissionMoneyTotal = commissionMoneyTotal;
        }

        /**
         * Returns the stored String unchanged, which is null if setICode was never called.
         */
        public String getICode() {
            return iCode;
        }

        public void setICode(String iCode) {
            this.iCode = iCode;
        }

        public int getUserArea() {
            return userArea;
        }

        public void setUserArea(int userArea) {
            this.userArea = userArea;
        }

        public int getUserCommission() {
            return userCommission;
        }

        public void setUserCommission(int userCommission) {
            this.userCommission = userCommission;
        }

        public double getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(double totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public int getUserBenefit() {
            return userBenefit;
        }

        public void setUserBenefit(int userBenefit) {
            this.userBenefit = userBenefit;
        }

        public int getCoinScale() {
            return coinScale;
        }

        public void setCoinScale(int coinScale) {
            this.coinScale = coinScale;
        }

        public int getUserVipType() {
            return userVipType;
        }

        public void setUserVipType(int userVipType) {
            this.userVipType = userVipType;
        }

        public int getReceiveMoneyTotal() {
            return receiveMoneyTotal;
        }

        public void setReceiveMoneyTotal(int receiveMoneyTotal) {
            this.receiveMoneyTotal = receiveMoneyTotal;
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

        public int getSendZuanSum() {
            return sendZuanSum;
        }

        public void setSendZuanSum(int sendZuanSum) {
            this.sendZuanSum = sendZuanSum;
        }

        public int getUserMoney() {
            return userMoney;
        }

        public void setUserMoney(int userMoney) {
            this.userMoney = userMoney;
        }

        public String getUserQQ() {
            return userQQ;
        }

        public void setUserQQ(String userQQ) {
            this.userQQ = userQQ;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getRedEnvelopeMoneyTotal() {
            return redEnvelopeMoneyTotal;
        }

        public void setRedEnvelopeMoneyTotal(int redEnvelopeMoneyTotal) {
            this.redEnvelopeMoneyTotal = redEnvelopeMoneyTotal;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public int getSendMoneyTotal() {
            return sendMoneyTotal;
        }

        public void setSendMoneyTotal(int sendMoneyTotal) {
            this.sendMoneyTotal = sendMoneyTotal;
        }

        public String getUserOftenShowup() {
            return userOftenShowup;
        }

        public void setUserOftenShowup(String userOftenShowup) {
            this.userOftenShowup = userOftenShowup;
        }

        /**
         * Returns the stored list itself, not a copy; because of the wildcard, callers can read
         * elements as Object but cannot add anything except null.
         */
        public List<?> getAuthList() {
            return authList;
        }

        public void setAuthList(List<?> authList) {
            this.authList = authList;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        /**
         * Keeps the caller's list reference, so the caller and this bean share one list and later
         * edits on either side are seen by both.
         */
        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        /**
         * Returns the live list, not a copy, so removing or reordering entries through it changes
         * what every later caller sees; null if never set.
         */
        public List<GuardRankingListBean> getGuardRankingList() {
            return guardRankingList;
        }

        public void setGuardRankingList(List<GuardRankingListBean> guardRankingList) {
            this.guardRankingList = guardRankingList;
        }
        /**
         * One ranking entry: display fields for a user, an id, a total and that user's auth
         * records. Nested as static inside DataBean, so it is written as
         * GuardRankingBean.DataBean.GuardRankingListBean and can be built on its own.
         */
        public static class GuardRankingListBean {
            /**
             * Typed to AuthListBean, unlike DataBean.authList; null until setAuthList is called.
             */
            private List<AuthListBean> authList;
            private String headPic;
            private String headPic40;
            private boolean isYan;
            /**
             * A separate id from DataBean.userId; this class never links the two, so matching an
             * entry to the profile is up to the caller.
             */
            private int operateUserId;
            /**
             * Stored as given, with no sum or comparison done here; an entry that never had it set
             * reads 0, which a caller ranking by this value cannot tell apart from a real zero.
             */
            private int totalZuan;
            private String userNickname;

            public int getTotalZuan() {
                return totalZuan;
            }

            public void setTotalZuan(int totalZuan) {
                this.totalZuan = totalZuan;
            }

            public boolean isIsYan() {
                return isYan;
            }

            public void setIsYan(boolean isYan) {
                this.isYan = isYan;
            }

            public int getOperateUserId() {
                return operateUserId;
            }

            public void setOperateUserId(int operateUserId) {
                this.operateUserId = operateUserId;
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

            public List<AuthListBean> getAuthList() {
                return authList;
            }

            /**
             * Shares the caller's list reference, the same as the other list setters in this file.
             */
            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

            /**
             * Static nested three levels deep, so its full name is
             * GuardRankingBean.DataBean.GuardRankingListBean.AuthListBean; it holds one record's
             * id, owner, status, type, text, image and reason.
             */
            public static class AuthListBean {

                /**
                 * Record id, separate from userId below; both read 0 if never set.
                 */
                private int id;
                /**
                 * Plain int with no allowed range checked here; the meaning of each value is
                 * decided outside this class.
                 */
                private int status;
                private String authInfo;
                private int userId;
                private String img;
                /**
                 * Free text held exactly as set; nothing here ties it to status, so it may be null
                 * or set whatever status holds.
                 */
                private String unpassReason;
                /**
                 * Like status, an unchecked int; two records with the same type are not merged or
                 * rejected here.
                 */
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getAuthInfo() {
                    return authInfo;
                }

                public void setAuthInfo(String authInfo) {
                    this.authInfo = authInfo;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getUnpassReason() {
                    return unpassReason;
                }

                public void setUnpassReason(String unpassReason) {
                    this.unpassReason = unpassReason;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Photo entry with only an id and an image string. It is a separate static nested class of
         * DataBean, not of GuardRankingListBean, so ranking entries carry no photos of their own.
         */
        public static class PhotoListBean {

            private int id;
            /**
             * Image reference kept as a String exactly as set; no check that it is well formed.
             */
            private String img;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }

    /**
     * Status part of the response, static nested and independent of DataBean, so it can be filled
     * and read when no data is present.
     */
    public static class MessageBean {

        /**
         * A String rather than an int, so compare it with equals; == compares references and can
         * be false for equal text.
         */
        private String statusCode;
        private String statusMsg;

        /**
         * Returns null if the code was never set, so calling equals on the result throws; calling
         * equals on the expected constant with this value as the argument avoids that.
         */
        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Message text returned as stored; this class never builds or translates it.
         */
        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }
    }
}
