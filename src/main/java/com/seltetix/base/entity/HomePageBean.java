/*
 * Holds a nested record of plain values with no behaviour of its own. The outer class pairs a
 * two-string status object with a payload object. The payload carries dozens of scalar fields, two
 * lists and one further nested object, and that nested object carries three counters and a list of
 * entry records. Every getter returns its field and every setter assigns it, with no checks,
 * copies or derived values, so the public fields and the accessors always agree and either path
 * can be used. No call order is required, and any reference-typed part stays null until something
 * sets it.
 */
package com.seltetix.base.entity;

import java.util.List;

/**
 * Top of the tree. Both members start null, so readers must check message and data before walking
 * down into them. Nothing here links the status to the payload, so a status being set says nothing
 * about whether data is set.
 */
public class HomePageBean {

    /**
     * The field is public and is also exposed through getMessage and setMessage, so a write
     * through either path is seen by the other. The same holds for every field with accessors in
     * this document.
     */
    public MessageBean message;
    /**
     * This holds the only link from the top object to the payload and everything nested under it.
     * Replacing it detaches that whole subtree from this object.
     */
    public DataBean data;

    public MessageBean getMessage() {
        return message;
    }

    /**
     * Replaces the reference only. The previous MessageBean object is not modified, so any code
     * still holding it keeps seeing its old status values.
     */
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
     * Two string fields and nothing else. The status code is kept as text rather than a number, so
     * comparisons on it go through String equality, and a null code is possible when it was never
     * set.
     */
    public static class MessageBean {

        public String statusCode;
        public String statusMsg;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            // Stores the value exactly as passed, with no trimming or validation; null is accepted
            // and simply kept.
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
     * Flat record of scalar values plus three nested parts: authList, comtyInfo and photoList.
     * Primitive fields default to 0 or false when never set, so a zero count or a false flag
     * cannot be told apart from a value that was never filled in. Only the String, List and
     * nested-object fields can be null.
     */
    public static class DataBean {

        public String deviceId;
        /**
         * An ordinary boolean, read through isSubscribe. In JavaBeans naming that getter maps to a
         * property called subscribe, the same as the field name.
         */
        public boolean subscribe;
        public String provinceName;
        public int userZuan;
        public int popularCount;
        public boolean isFollowUser;
        public String userQQ;
        public String userRelationshipStatus;
        public int userSex;
        public String userPhone;
        public int userFans;
        public String userOftenShowup;
        public String userHobby;
        /**
         * userLat and userLng are held as String, not numbers. Any arithmetic on them needs a
         * parse step that copes with null or non-numeric text, and no such step exists in this
         * class.
         */
        public String userLat;
        public int totalPraise;
        public String userTruename;
        /**
         * lastUpdateTime, registerTime and loginTime are long rather than int. Narrowing any of
         * them to int would lose values above 2147483647.
         */
        public long lastUpdateTime;
        public int userComty;
        /**
         * The only floating-point field in the record. A double cannot hold most decimal fractions
         * exactly, so sums built from it can drift slightly; for example, 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        public double totalDiscount;
        public int vipLevel;
        public int userCoin;
        public int userCommission;
        public int userProvince;
        public int userReward;
        public String userEmail;
        public String userIdentity;
        public String userNickname;
        public String headPic;
        public long registerTime;
        /**
         * Null until set. setAuthList keeps the caller's list object itself, so later adds or
         * removals on that list show through getAuthList, and the reverse is also true.
         */
        public List<AuthListBean> authList;
        public String userLng;
        public int userId;
        public int userVipExpiration;
        public int receivedZuanSum;
        public String cityName;
        public String userSign;
        public long loginTime;
        public boolean isComtyCommentsBlacklist;
        public int userVipType;
        public String userIntroduction;
        public int sendZuanSum;
        public boolean isBlacklist;
        public int userArea;
        public String userBirthday;
        public String userAddress;
        public int distance;
        public String iCode;
        public boolean isBlacklistForView;
        public String headPic40;
        public int userBenefit;
        public String areaName;
        /**
         * Nested object holding counters and an entry list. It is null until set, so code must
         * check it before reading comtyInfo.comtyList.
         */
        public ComtyInfoBean comtyInfo;
        public int userCity;
        public boolean isYan;
        public int userStatus;
        /**
         * Same reference rule as authList: setPhotoList stores the list exactly as passed, without
         * copying it, and a null list is kept as null.
         */
        public List<PhotoListBean> photoList;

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

        /**
         * Reads userFocus, which is declared just below this method. Java lets fields and methods
         * appear in any order inside a class, so the field's position changes nothing about this
         * accessor.
         */
        public int getUserFocus() {
            return userFocus;
        }

        public void setUserFocus(int userFocus) {
            this.userFocus = userFocus;
        }

        public int userFocus;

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

        /**
         * Boolean fields whose names already start with "is" get accessors named isIsX and setIsX.
         * JavaBeans introspection strips one "is" and reads them as properties isFollowUser,
         * isComtyCommentsBlacklist, isBlacklist, isBlacklistForView and isYan, matching the field
         * names.
         */
        public boolean isIsFollowUser() {
            return isFollowUser;
        }

        public void setIsFollowUser(boolean isFollowUser) {
            this.isFollowUser = isFollowUser;
        }

        public ComtyInfoBean getComtyInfo() {
            return comtyInfo;
        }

        public void setComtyInfo(ComtyInfoBean comtyInfo) {
            this.comtyInfo = comtyInfo;
        }

        public String getUserHobby() {
            return userHobby;
        }

        public void setUserHobby(String userHobby) {
            this.userHobby = userHobby;
        }

        public boolean isIsComtyCommentsBlacklist() {
            return isComtyCommentsBlacklist;
        }

        public void setIsComtyCommentsBlacklist(boolean isComtyCommentsBlacklist) {
            this.isComtyCommentsBlacklist = isComtyCommentsBlacklist;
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

        public int getReceivedZuanSum() {
            return receivedZuanSum;
        }

        public void setReceivedZuanSum(int receivedZuanSum) {
            this.receivedZuanSum = receivedZuanSum;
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

        public boolean isIsBlacklist() {
            return isBlacklist;
        }

        public void setIsBlacklist(boolean isBlacklist) {
            this.isBlacklist = isBlacklist;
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

        public int getPopularCount() {
            return popularCount;
        }

        public void setPopularCount(int popularCount) {
            this.popularCount = popularCount;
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

        public boolean isIsBlacklistForView() {
            return isBlacklistForView;
        }

        public void setIsBlacklistForView(boolean isBlacklistForView) {
            this.isBlacklistForView = isBlacklistForView;
        }

        /**
         * Same arrangement as userFocus: the field follows its accessors. userPraise and
         * totalPraise are separate int fields, and setting one leaves the other unchanged.
         */
        public int getUserPraise() {
            return userPraise;
        }

        public void setUserPraise(int userPraise) {
            this.userPraise = userPraise;
        }

        public int userPraise;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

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
         * Bean introspection reads this getter as property ICode, not iCode. When the first two
         * letters after "get" are both capitals, the name keeps its case. The public field itself
         * is still named iCode.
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

        /**
         * Returns the stored double as is, with no rounding. A value accumulated from decimal
         * amounts may show as 19.999999999999996 unless it is formatted explicitly before display.
         */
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

        public String getUserQQ() {
            return userQQ;
        }

        public void setUserQQ(String userQQ) {
            this.userQQ = userQQ;
        }

        public int getSendZuanSum() {
            return sendZuanSum;
        }

        public void setSendZuanSum(int sendZuanSum) {
            this.sendZuanSum = sendZuanSum;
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

        public int getTotalPraise() {
            return totalPraise;
        }

        public void setTotalPraise(int totalPraise) {
            this.totalPraise = totalPraise;
        }

        public List<AuthListBean> getAuthList() {
            return authList;
        }

        /**
         * Stores the given list reference directly, null included. Sharing one list between two
         * DataBean objects means a change made through one is visible through the other.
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
         * Groups three int counters with the entry list. Nothing ties totalCount or newItemCount
         * to comtyList.size(), so the counters and the list can disagree, and each must be set on
         * its own.
         */
        public static class ComtyInfoBean {

            public int totalCount;
            public int newItemCount;
            /**
             * A plain stored int. It is not computed from the comtyId values in comtyList and is
             * not updated when that list changes.
             */
            public int maxId;
            public List<ComtyListBean> comtyList;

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

            public List<ComtyListBean> getComtyList() {
                return comtyList;
            }

            /**
             * Keeps the caller's list object, not a copy. Later edits to that list are visible
             * here, and the counters above stay as they were.
             */
            public void setComtyList(List<ComtyListBean> comtyList) {
                this.comtyList = comtyList;
            }

            /**
             * One entry in comtyList. Most fields have a getter and setter, but commentaryId,
             * comtyCommentary, repeatCount and isRepeat have neither. They are reachable only as
             * public fields, so code that reads through accessors alone will not see them.
             */
            public static class ComtyListBean {

                public String comtyAddress;
                public int comtyCategoryId;
                public String comtyLat;
                public String comtyTitle;
                /**
                 * Two size pairs with different types. comityImgWidth and comityImgHeight are int,
                 * while comtyImg350Width and comtyImg350Height are String. The String pair needs
                 * parsing before any layout arithmetic, and Integer.parseInt throws
                 * NumberFormatException on null or non-numeric text.
                 */
                public int comityImgWidth;
                /**
                 * Held as an int rather than a boolean, so it can carry any integer. Its accessors
                 * pass the number through unchanged, and any test on it must compare the number
                 * explicitly.
                 */
                public int isVideo;
                /**
                 * This userId, and the userNickname, headPic and headPic40 fields below, belong to
                 * this entry alone. They are separate from the DataBean fields with the same
                 * names, and setting one never changes the other.
                 */
                public int userId;
                public int comtyCommentCount;
                public String comtyImg350;
                public String comtyVideo;
                public String comtyLink;
                public String userNickname;
                public int comtyPraiseCount;
                public int comtyId;
                public String comtyImg350Width;
                public String comtyImg350Height;
                public int c;
                public String headPic;
                public String comtyBoardsId;
                public String headPic40;
                public String comtyContent;
                public int commentaryId;
                public String comtyCommentary;
                public String comtyIp;
                public String comtyTag;
                public int comtyViewCount;
                public int repeatCount;
                public String comtyAddressName;
                public String cateName;
                public String comtyLng;
                public int comityImgHeight;
                public int isRepeat;
                /**
                 * A long like the DataBean time fields, so it can hold values beyond the int range
                 * without truncation.
                 */
                public long comtyTime;

                public String getComtyAddress() {
                    return comtyAddress;
                }

                public void setComtyAddress(String comtyAddress) {
                    this.comtyAddress = comtyAddress;
                }

                public int getComtyCategoryId() {
                    return comtyCategoryId;
                }

                public void setComtyCategoryId(int comtyCategoryId) {
                    this.comtyCategoryId = comtyCategoryId;
                }

                public String getComtyLat() {
                    return comtyLat;
                }

                public void setComtyLat(String comtyLat) {
                    this.comtyLat = comtyLat;
                }

                public String getComtyTitle() {
                    return comtyTitle;
                }

                public void setComtyTitle(String comtyTitle) {
                    this.comtyTitle = comtyTitle;
                }

                public int getComityImgWidth() {
                    return comityImgWidth;
                }

                public void setComityImgWidth(int comityImgWidth) {
                    this.comityImgWidth = comityImgWidth;
                }

                public int isIsVideo() {
                    return isVideo;
                }

                public void setIsVideo(int isVideo) {
                    this.isVideo = isVideo;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getComtyCommentCount() {
                    return comtyCommentCount;
                }

                public void setComtyCommentCount(int comtyCommentCount) {
                    this.comtyCommentCount = comtyCommentCount;
                }

                public String getComtyImg350() {
                    return comtyImg350;
                }

                public void setComtyImg350(String comtyImg350) {
                    this.comtyImg350 = comtyImg350;
                }

                public String getComtyVideo() {
                    return comtyVideo;
                }

                public void setComtyVideo(String comtyVideo) {
                    this.comtyVideo = comtyVideo;
                }

                public String getComtyLink() {
                    return comtyLink;
                }

                public void setComtyLink(String comtyLink) {
                    this.comtyLink = comtyLink;
                }

                public int getComtyPraiseCount() {
                    return comtyPraiseCount;
                }

                public void setComtyPraiseCount(int comtyPraiseCount) {
                    this.comtyPraiseCount = comtyPraiseCount;
                }

                public int getComtyId() {
                    return comtyId;
                }

                public void setComtyId(int comtyId) {
                    this.comtyId = comtyId;
                }

                public String getComtyImg350Width() {
                    return comtyImg350Width;
                }

                public void setComtyImg350Width(String comtyImg350Width) {
                    this.comtyImg350Width = comtyImg350Width;
                }

                public String getComtyImg350Height() {
                    return comtyImg350Height;
                }

                public void setComtyImg350Height(String comtyImg350Height) {
                    this.comtyImg350Height = comtyImg350Height;
                }

                public int getC() {
                    return c;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(String headPic) {
                    this.headPic = headPic;
                }

                public String getComtyBoardsId() {
                    return comtyBoardsId;
                }

                public void setComtyBoardsId(String comtyBoardsId) {
                    this.comtyBoardsId = comtyBoardsId;
                }

                public String getHeadPic40() {
                    return headPic40;
                }

                public void setHeadPic40(String headPic40) {
                    this.headPic40 = headPic40;
                }

                public String getComtyContent() {
                    return comtyContent;
                }

                public void setComtyContent(String comtyContent) {
                    this.comtyContent = comtyContent;
                }

                public String getUserNickname() {
                    return userNickname;
                }

                public void setUserNickname(String userNickname) {
                    this.userNickname = userNickname;
                }

                public String getComtyIp() {
                    return comtyIp;
                }

                public void setComtyIp(String comtyIp) {
                    this.comtyIp = comtyIp;
                }

                public String getComtyTag() {
                    return comtyTag;
                }

                public void setComtyTag(String comtyTag) {
                    this.comtyTag = comtyTag;
                }

                public int getComtyViewCount() {
                    return comtyViewCount;
                }

                public void setComtyViewCount(int comtyViewCount) {
                    this.comtyViewCount = comtyViewCount;
                }

                public String getComtyAddressName() {
                    return comtyAddressName;
                }

                public void setComtyAddressName(String comtyAddressName) {
                    this.comtyAddressName = comtyAddressName;
                }

                public String getComtyLng() {
                    return comtyLng;
                }

                public void setComtyLng(String comtyLng) {
                    this.comtyLng = comtyLng;
                }

                public long getComtyTime() {
                    return comtyTime;
                }

                public void setComtyTime(long comtyTime) {
                    this.comtyTime = comtyTime;
                }

                public int getComityImgHeight() {
                    return comityImgHeight;
                }

                public void setComityImgHeight(int comityImgHeight) {
                    this.comityImgHeight = comityImgHeight;
                }

                public String getCateName() {
                    return cateName;
                }

                public void setCateName(String cateName) {
                    this.cateName = cateName;
                }
            }
        }

        /**
         * Smallest record in the tree: an int id and an img string. The id defaults to 0 and img
         * to null when unset, and two entries in photoList may share the same id because nothing
         * checks for duplicates.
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

            /**
             * Stores the string as given, with no validation, trimming or null check.
             */
            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
