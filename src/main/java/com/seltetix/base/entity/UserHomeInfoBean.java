/*
 * Holds a nested record tree: message carries two status strings, and data carries a DataBean of
 * flat profile fields. DataBean in turn holds a ComtyInfoBean whose comtyList contains
 * ComtyListBean rows, plus lists of AuthListBean and PhotoListBean entries. All fields are private
 * and reached only through getter/setter pairs that read or store the field exactly as given, with
 * no checks, copies or derived values. Unset references stay null, so a caller walking
 * getData().getComtyInfo().getComtyList() must test each step for null.
 */
package com.seltetix.base.entity;

import java.util.List;

public class UserHomeInfoBean {

    /**
     * Null until setMessage runs; the getter hands back this same object, so changes made through
     * it show up in this bean.
     */
    private MessageBean message;
    /**
     * Root of the profile tree; like message it is stored and returned by reference and is null
     * until set.
     */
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
     * Both status values are text, so a code must be compared with equals rather than ==, and
     * either one can be null if it was never set.
     */
    public static class MessageBean {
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
     * Has no constructor, so the default one leaves every int at 0, every boolean false,
     * totalDiscount at 0.0, and every String, list and comtyInfo null. A getter that returns 0 or
     * false therefore cannot tell "never set" apart from a real zero or false.
     */
    public static class DataBean {
        /**
         * Being a double, a decimal amount is stored as the nearest binary value, so sums can show
         * rounding: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double totalDiscount;
        private int popularCount;
        private int userComty;
        private int receivedZuanSum;
        private boolean isComtyCommentsBlacklist;
        private String userTruename;
        private int vipLevel;
        private int userVipType;
        private String headPic40;
        private int userId;
        /**
         * userLat and userLng are Strings while distance is an int, and nothing here parses or
         * links them; numeric use needs parsing first and must cope with null or non-numeric text.
         */
        private String userLat;
        private int userFans;
        private String userNickname;
        private boolean subscribe;
        private int userFocus;
        private boolean isBlacklist;
        private String headPic;
        /**
         * Held as int, unlike loginTime and lastUpdateTime, which are long; a value above
         * 2147483647 cannot fit here, and narrowing a long into it drops the high bits.
         * registerTime has the same limit.
         */
        private int userVipExpiration;
        private int userZuan;
        private int distance;
        private String iCode;
        private int sendZuanSum;
        private String userPhone;
        private String userEmail;
        private boolean isFollowUser;
        private int totalPraise;
        private int userReward;
        private boolean isBlacklistForView;
        private int userBenefit;
        private int userCommission;
        private int userSex;
        private int userCoin;
        private String userIdentity;
        private String userSign;
        private String userAddress;
        private String userRelationshipStatus;
        private String userLng;
        private String areaName;
        /**
         * Area, city and province each appear as an int field and a separate String name field;
         * each is set on its own, so nothing keeps userCity and cityName consistent.
         */
        private int userArea;
        private String cityName;
        private int userCity;
        private String provinceName;
        private int userProvince;
        private String deviceId;
        private boolean isYan;
        /**
         * The only nested object field; it stays null unless setComtyInfo is called, so reading
         * its lists needs a null check first.
         */
        private ComtyInfoBean comtyInfo;
        private long lastUpdateTime;
        private int userStatus;
        private String userIntroduction;
        private long loginTime;
        private String userBirthday;
        private String userOftenShowup;
        private String userHobby;
        private String userQQ;
        private int userPraise;
        private int registerTime;
        /**
         * Both lists are stored and returned by reference with no copy, so a caller that mutates
         * one changes this bean. A null list means it was never set, which is not the same as an
         * empty list.
         */
        private List<AuthListBean> authList;
        private List<PhotoListBean> photoList;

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

        /**
         * Returns an int, so arithmetic on it wraps silently on overflow: 2147483647 + 1 gives
         * -2147483648. Widen to long before adding large offsets.
         */
        public int getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(int registerTime) {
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

        /**
         * This method and the getters isIsComtyCommentsBlacklist, isIsBlacklist,
         * isIsBlacklistForView and isIsYan keep the field's "is" prefix. Under JavaBeans naming,
         * each pairs with its setIs... setter as a property that carries the field's own name,
         * such as isFollowUser.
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

        /**
         * Setters for counters such as userFans, userFocus and totalPraise accept any int,
         * negatives included; no range check happens here.
         */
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

        public int getUserPraise() {
            return userPraise;
        }

        public void setUserPraise(int userPraise) {
            this.userPraise = userPraise;
        }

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

        /**
         * Unlike the isIs... getters, this one drops the prefix, so its JavaBeans property is
         * subscribe, matching the field.
         */
        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * JavaBeans decapitalization keeps two leading capitals, so getICode and setICode form a
         * property named ICode, not iCode. Code that matches on field names and code that matches
         * on accessor names will therefore see different names.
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


        public double getTotalDiscount() {
            return totalDiscount;
        }

        /**
         * Accepts any double, including NaN and infinities, without checking; a NaN stored here
         * makes every comparison on getTotalDiscount false.
         */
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

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's data.
         */
        public List<AuthListBean> getAuthList() {
            return authList;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list also
         * appear here.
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
         * Pairs an int id with an img string. As id defaults to 0, an entry never given an id
         * looks the same as one whose id is 0.
         */
        public static class PhotoListBean{

            private int id;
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



        /**
         * totalCount, newItemCount and maxId are plain ints set apart from comtyList. Nothing here
         * checks that totalCount equals the list size or that maxId matches any comtyId in the
         * list.
         */
        public static class ComtyInfoBean {
            private int totalCount;
            private int newItemCount;
            private int maxId;
            private List<ComtyListBean> comtyList;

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

            public void setComtyList(List<ComtyListBean> comtyList) {
                this.comtyList = comtyList;
            }

            /**
             * Row type for comtyList. It keeps its own userId, headPic, headPic40 and userNickname
             * fields separate from DataBean's, so updating the DataBean values leaves existing
             * rows unchanged.
             */
            public static class ComtyListBean {
                private String comtyAddress;
                private int comtyCategoryId;
                private String comtyLat;
                private String comtyTitle;
                /**
                 * comityImgWidth and comityImgHeight are ints, while comtyImg350Width and
                 * comtyImg350Height are Strings. They are independent fields, and a number needed
                 * from the Img350 pair must be parsed and checked for null first.
                 */
                private int comityImgWidth;
                private boolean isVideo;
                private int userId;
                private int comtyCommentCount;
                private String comtyImg350;
                private String comtyVideo;
                private String comtyLink;
                private int comtyPraiseCount;
                private int comtyId;
                private String comtyImg350Width;
                private String comtyImg350Height;
                private int c;
                private String headPic;
                private String comtyBoardsId;
                private String headPic40;
                private String comtyContent;
                private String userNickname;
                private String comtyIp;
                private String comtyTag;
                private int comtyViewCount;
                private String comtyAddressName;
                private String comtyLng;
                /**
                 * Held as int like registerTime, so it has the same 2147483647 ceiling and silent
                 * wraparound on overflow.
                 */
                private int comtyTime;
                private int comityImgHeight;
                private String cateName;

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

                /**
                 * Accessor names follow the field's spelling, comity rather than comty, so the
                 * JavaBeans property is comityImgWidth; renaming the field without renaming the
                 * accessors breaks that match.
                 */
                public int getComityImgWidth() {
                    return comityImgWidth;
                }

                public void setComityImgWidth(int comityImgWidth) {
                    this.comityImgWidth = comityImgWidth;
                }

                /**
                 * Keeps the "is" prefix like DataBean's flags, so under JavaBeans naming this
                 * getter and setIsVideo pair as a property named isVideo.
                 */
                public boolean isIsVideo() {
                    return isVideo;
                }

                public void setIsVideo(boolean isVideo) {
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

                public int getComtyTime() {
                    return comtyTime;
                }

                public void setComtyTime(int comtyTime) {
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
    }
}
