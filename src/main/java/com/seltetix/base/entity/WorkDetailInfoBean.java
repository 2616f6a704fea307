/*
 * Holds a post-detail response: a status message and data with the post's text, media sizes,
 * location, counters, flags and several lists, including goods, praise users, auth entries and
 * reward users. Every class declared here implements Serializable, so the whole object can go
 * through Java serialization, as long as the runtime list objects and their elements are
 * serializable too.
 */
package com.seltetix.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes previously serialized bytes fail to read.
 */
public class WorkDetailInfoBean implements Serializable {

    public DataBean data;
    public MessageBean message;



    public static class DataBean implements Serializable{

        public long comtyTime;
        public int adId;
        public int comityImgHeight;
        public int comityImgWidth;
        public boolean isPraise;
        public String comtyTag;
        /**
         * isVideo and isRepeat are int while isPraise, isYan and similar flags are boolean, so the
         * int ones must be compared against a number.
         */
        public int isVideo;
        public String shareUrl;
        public String userNickname;
        public boolean isYan;
        public boolean isAuth;
        public int vipLevel;
        public String comtyLng;
        public String headPic40;
        public String comtyCommentary;
        public int commentaryId;
        public String headPic;
        public int userId;
        public int comtyCommentCount;
        public int comtyId;
        public String comtyIp;
        public int promoteUserId;
        public int comtyViewCount;
        public boolean isWebView;
        public String comtyAddress;
        public String comtyLat;
        public boolean isFollowUser;
        public int repeatCount;
        public int comtyType;
        public String cateName;
        public String comtyContentSummary;
        public String comtyAddressName;
        public int comtyCategoryId;
        public int isRepeat;
        public String comtyBoardsId;
        public String comtyLink;
        public int comtyPraiseCount;
        public String comtyTitle;
        public String comtyContent;
        public int comtyOrderId;
        public String comtyChannels;
        public int rewardCoinTotal;
        /**
         * Declared with a wildcard element type, so reading elements yields Object and nothing can
         * be added except null; serialization still needs the actual elements to be serializable.
         */
        public List<?> rewardUserList;
        public List<GoodsListBean> goodsList;
        public List<ComtyImgListBean> comtyImgList;
        public List<PraiseUserListBean> praiseUserList;
        public List<AuthListBean> authList;


        public static class GoodsListBean implements Serializable{

            public int endorseUserId;
            public String goodsImg;
            public int goodsId;
            public int orderDetailsId;
            public String goodsName;
            public String goodsImg350;
            public double goodsPrice;
            public int goodsQuantity;
            public double goodsTotalPrice;


        }

        public static class PraiseUserListBean implements Serializable{

            public int userId;
            public String userNickname;
            public String headPic;
            public String headPic40;
            public boolean isFollowUser;
        }

        public static class AuthListBean implements Serializable{

            public int id;
            public int userId;
            public int type;
            public String img;
            public int status;
            public String unpassReason;
            public String authInfo;


        }


    }

    public static class MessageBean implements Serializable {

        public String statusCode;
        public String statusMsg;

    }
}
