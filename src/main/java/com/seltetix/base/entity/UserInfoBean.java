/*
 * Models a user-profile response in two parts: a message with a status code and status text, and a
 * data block with one user's profile fields, counters, location, VIP values and three nested
 * lists. Every field is public and also has a plain getter and setter, so code may use either path
 * and both see the same value. No accessor checks or converts anything. Photo and guard-ranking
 * entries are types nested here, while auth entries use a separate type from the package.
 */
package com.seltetix.base.entity;

import java.util.List;

public class UserInfoBean{

    /**
     * Status part of the response; it stays null until set, so check message for null before
     * reading statusCode.
     */
    public MessageBean message;
    /**
     * Profile payload; it is a separate object from message, so one can be present while the other
     * is null.
     */
    public DataBean data;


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
     * Status holder with text values only; statusCode is a String, so compare it with equals
     * rather than ==, and a numeric check needs a parse that can fail on non-digit text.
     */
    public static class MessageBean {

        public String statusCode;
        public String statusMsg;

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
     * Flat profile record. Its counters and ids are int, its three time stamps long, coinScale and
     * totalDiscount double, and lat, lng, birthday and contact values String, so changing a
     * field's type changes what its setter accepts and what callers must convert.
     */
    public static class DataBean {

        /**
         * Exposed through isIsYan and setIsYan rather than getIsYan; false when never set.
         */
        public boolean isYan;
        public int userBenefit;
        public int userCoin;
        public String userHobby;
        public int userStatus;
        public String userOftenShowup;
        public String userIdentity;
        public String userAddress;
        /**
         * Int id; an unset DataBean also holds 0 here, so a 0 alone does not show whether a user
         * id was given.
         */
        public int userId;
        public String userEmail;
        public String userTruename;
        public String userNickname;
        public int userSex;
        public String userSign;
        public String userPhone;
        public String userBirthday;
        public String userRelationshipStatus;
        /**
         * coinScale and totalDiscount are double, so values such as 0.1 are held in binary
         * floating point and sums of them can differ slightly from decimal arithmetic.
         */
        public double coinScale;
        public double totalDiscount;
        /**
         * Unlike the three long time fields below, this value is an int, so it holds at most
         * 2147483647; nothing here converts between it and those longs.
         */
        public int userVipExpiration;
        public int userCommission;
        public int userVipType;
        public int vipLevel;
        public int userArea;
        public int userPraise;
        /**
         * sendZuanSum and userZuan are separate int counters; nothing here updates one when the
         * other changes.
         */
        public int sendZuanSum;
        public int userZuan;
        /**
         * loginTime, lastUpdateTime and registerTime are long and default to 0 when absent, so a 0
         * here cannot be told apart from an unset value.
         */
        public long loginTime;
        public long lastUpdateTime;
        public long registerTime;
        public int userComty;
        public int userFocus;
        public int userFans;
        /**
         * headPic and headPic40 are independent strings; setting one does not fill in the other.
         */
        public String headPic;
        public String headPic40;

        public String deviceId;
        public String userIntroduction;
        /**
         * Latitude and longitude are kept as text; callers that need numbers must parse them, and
         * a null or non-numeric value makes Double.parseDouble throw.
         */
        public String userLat;
        public String userLng;

        /**
         * Province and city appear both as int codes and as provinceName and cityName text;
         * nothing in this class keeps a code and its name in step, so setting one leaves the other
         * unchanged.
         */
        public int userProvince;
        public int userCity;
        public String provinceName;
        public String cityName;
        public String userQQ;
        public String areaName;
        public int userReward;

        /**
         * AuthListBean is not nested in this class; with no import it is a type of this package,
         * distinct from the AuthListBean types nested in WorkDetailCommentsBean and
         * WorkDetailInfoBean.
         */
        public List<AuthListBean> authList;
        public List<PhotoListBean> photoList;
        public List<GuardRankingListBean> guardRankingList;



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

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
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



        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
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
         * Boolean accessor in the is-prefix form; under JavaBeans naming isIsYan and setIsYan
         * describe a property called isYan, which matches the field name.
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


        /**
         * Declared after its accessors; field order has no effect in Java, and like isYan it
         * defaults to false.
         */
        public boolean subscribe;

        /**
         * Under JavaBeans naming the two leading capitals of ICode are kept, so this pair
         * describes a property named ICode while the field is iCode; a mapper that reads accessors
         * and one that reads fields may therefore expect different key names.
         */
        public String getICode() {
            return iCode;
        }

        public void setICode(String iCode) {
            this.iCode = iCode;
        }
        public String iCode;

        public int getUserArea() {
            return userArea;
        }

        public void setUserArea(int userArea) {
            this.userArea = userArea;
        }

        public double getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(double totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public int getUserCommission() {
            return userCommission;
        }

        public void setUserCommission(int userCommission) {
            this.userCommission = userCommission;
        }

        public int getUserBenefit() {
            return userBenefit;
        }

        public void setUserBenefit(int userBenefit) {
            this.userBenefit = userBenefit;
        }

        public double getCoinScale() {
            return coinScale;
        }

        public void setCoinScale(double coinScale) {
            this.coinScale = coinScale;
        }

        public int getUserVipType() {
            return userVipType;
        }

        public void setUserVipType(int userVipType) {
            this.userVipType = userVipType;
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

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public String getUserOftenShowup() {
            return userOftenShowup;
        }

        public void setUserOftenShowup(String userOftenShowup) {
            this.userOftenShowup = userOftenShowup;
        }

        public List<AuthListBean> getAuthList() {
            return authList;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so later changes to that list
         * show through getAuthList; the same holds for setPhotoList and setGuardRankingList.
         */
        public void setAuthList(List<AuthListBean> authList) {
            this.authList = authList;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        /**
         * Returns the stored reference, which stays null when no list was set, so iterate only
         * after a null check.
         */
        public List<GuardRankingListBean> getGuardRankingList() {
            return guardRankingList;
        }

        public void setGuardRankingList(List<GuardRankingListBean> guardRankingList) {
            this.guardRankingList = guardRankingList;
        }

        /**
         * One profile photo: an int id and an img string, with no checks on either.
         */
        public static class PhotoListBean {

            public int id;
            public String img;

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


        /**
         * One guard-ranking entry, holding its own display fields (nickname, two head pictures,
         * isYan, authList) alongside totalZuan and operateUserId; these are separate from the
         * outer DataBean's fields of the same names.
         */
        public static class GuardRankingListBean {

            public int totalZuan;
            public boolean isYan;
            public int operateUserId;
            public String headPic;
            public String headPic40;
            public String userNickname;

            public List<AuthListBean> authList;


            public int getTotalZuan() {
                return totalZuan;
            }

            public void setTotalZuan(int totalZuan) {
                this.totalZuan = totalZuan;
            }

            /**
             * Same is-prefix accessor form as DataBean.isIsYan, giving a property named isYan.
             */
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
             * Stores the given list as is, so two entries set from the same list share it and an
             * edit through one shows in the other.
             */
            public void setAuthList(List<AuthListBean> authList) {
                this.authList = authList;
            }

        }

    }
}
