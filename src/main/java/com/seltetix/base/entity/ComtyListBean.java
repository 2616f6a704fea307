/*
 * Holds one comty post: author fields, a location given as latitude and longitude strings, content
 * and media, counters for praise, comments, views and gifts, ad and share fields, and nested lists
 * of auth entries, comments, praise users and images. Most fields are public, and many also have a
 * getter and setter over the same field, so direct access and accessors see the same state. Every
 * accessor reads or writes exactly one field, and no field is derived from another.
 */
package com.seltetix.base.entity;

import java.io.Serializable;
import java.util.List;

public class ComtyListBean implements Serializable {

    public int userId;
    public int promoteUserId;
    public int distance;
    public String userNickname;
    public String headPic;
    public String headPic40;
    /**
     * comtyLat and comtyLng are Strings, so any numeric use needs a parse by the caller, and a
     * null or malformed value fails there, not here.
     */
    public String comtyLat;
    public String comtyLng;
    public int comtyId;
    public int adId;
    public String comtyAddressName;
    public String comtyAddress;
    public String comtyContent;
    /**
     * comityImgWidth and comityImgHeight are ints with accessors. comtyImg350Width and
     * comtyImg350Height are Strings with no accessors, and nothing links the two pairs.
     */
    public int comityImgWidth;
    public int comityImgHeight;
    /**
     * isVideo is an int, not a boolean, so its getter isIsVideo returns an int. This class does
     * not define which values mark a video, and an unset bean yields 0.
     */
    public int isVideo;
    public String videoSrc;
    public int comtyCategoryId;
    /**
     * comtyTime is a long, while updatetime and createtime are Strings, and the class never
     * converts between them.
     */
    public long comtyTime;
    public int comtyPraiseCount;
    public int comtyCommentCount;
    /**
     * isPraise and comtyPraiseCount are independent. A caller that toggles a praise must change
     * both, because setting one leaves the other as it was.
     */
    public boolean isPraise;
    public int vipLevel;
    public String comtyLink;
    public String comtyBoardsId;
    public String comtyTag;
    public int comtyViewCount;
    public int comtyGiftCount;
    public boolean isYan;
    public String comtyIp;
    public boolean isAuth;
    public String cateName;
    public int userStatus;
    public int comtyOrderId;
    public String comtyImg350;
    public String comtyImg350Width;
    public String comtyImg350Height;
    public int comtyType;
    public String comtyTitle;
    public String updatetime;
    public String createtime;
    public String shareUrl;
    public String comtyCommentary;
    public int adStatus;
    public int deleteFlag;
    public int commentaryId;
    /**
     * ranking is the one field without public access, so other packages reach it only through
     * getRanking and setRanking.
     */
    double ranking;

    /**
     * These lists stay null unless assigned, and their getters return the stored reference, not a
     * copy.
     */
    public List<AuthListBean> authList;
    public List<CommentsListBean> commentsList;

    public List<PraiseUserListBean> praiseUserList;

    /**
     * repeatCount and isRepeat have no accessors, so they are read and written as public fields.
     */
    public int repeatCount;
    public int isRepeat;
    public List<ComtyImgListBean> comtyImgList;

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

    /**
     * Returns the int exactly as stored, with no conversion to a boolean.
     */
    public int isIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Reads only the flag. It does not consult praiseUserList or comtyPraiseCount.
     */
    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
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

    public int getComtyCommentCount() {
        return comtyCommentCount;
    }

    /**
     * Does not look at commentsList, so the count and the list size can differ, for example a
     * count of 12 with only 3 entries held in commentsList.
     */
    public void setComtyCommentCount(int comtyCommentCount) {
        this.comtyCommentCount = comtyCommentCount;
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

    /**
     * Sets the counter alone, leaving praiseUserList and isPraise untouched.
     */
    public void setComtyPraiseCount(int comtyPraiseCount) {
        this.comtyPraiseCount = comtyPraiseCount;
    }

    public int getComtyId() {
        return comtyId;
    }

    public void setComtyId(int comtyId) {
        this.comtyId = comtyId;
    }

    public int getComtyGiftCount() {
        return comtyGiftCount;
    }

    public void setComtyGiftCount(int comtyGiftCount) {
        this.comtyGiftCount = comtyGiftCount;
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

    public boolean isIsAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getPromoteUserId() {
        return promoteUserId;
    }

    public void setPromoteUserId(int promoteUserId) {
        this.promoteUserId = promoteUserId;
    }

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthListBean> authList) {
        this.authList = authList;
    }

    /**
     * Returns the list itself, so adding an entry through it changes this bean but leaves
     * comtyCommentCount at its old value.
     */
    public List<CommentsListBean> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<CommentsListBean> commentsList) {
        this.commentsList = commentsList;
    }

    /**
     * Returns the stored reference, so it may be null or hold fewer users than comtyPraiseCount
     * reports.
     */
    public List<PraiseUserListBean> getPraiseUserList() {
        return praiseUserList;
    }

    public void setPraiseUserList(List<PraiseUserListBean> praiseUserList) {
        this.praiseUserList = praiseUserList;
    }

    public List<ComtyImgListBean> getComtyImgList() {
        return comtyImgList;
    }

    public void setComtyImgList(List<ComtyImgListBean> comtyImgList) {
        this.comtyImgList = comtyImgList;
    }

    /**
     * Public access to the package-private ranking, which is 0.0 until set.
     */
    public double getRanking() {
        return ranking;
    }

    public void setRanking(double ranking) {
        this.ranking = ranking;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getComtyType() {
        return comtyType;
    }

    public void setComtyType(int comtyType) {
        this.comtyType = comtyType;
    }

    /**
     * deleteFlag, like userStatus and adStatus, is a plain int whose values are not interpreted
     * anywhere in this class.
     */
    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getComtyOrderId() {
        return comtyOrderId;
    }

    public void setComtyOrderId(int comtyOrderId) {
        this.comtyOrderId = comtyOrderId;
    }

    /**
     * Only comtyImg350 has accessors. Its companions comtyImg350Width and comtyImg350Height are
     * reached as public fields.
     */
    public String getComtyImg350() {
        return comtyImg350;
    }

    public void setComtyImg350(String comtyImg350) {
        this.comtyImg350 = comtyImg350;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    /**
     * commentaryId is stored apart from the comtyCommentary text, so setting one leaves the other
     * unchanged.
     */
    public int getCommentaryId() {
        return commentaryId;
    }

    public void setCommentaryId(int commentaryId) {
        this.commentaryId = commentaryId;
    }
}
