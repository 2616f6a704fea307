/*
 * One page of goods comments, with totalCount, maxId and newItemCount next to the entries in
 * commentList.
 */
package com.seltetix.base.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityCommentBean implements Serializable {

    public int totalCount;
    public int maxId;
    public int newItemCount;

    public List<CommentListBean> commentList;

    /**
     * Because it is static, CommodityBean can name it as CommodityCommentBean.CommentListBean
     * without an outer instance.
     */
    public static class CommentListBean {
        public int goodsCommentsId;
        public int goodsId;

        public int submitTime;

        public int equipment;
        public String comments;

        public String headPic;
        public String headPic40;

        public String userNickname;
        public int userId;
        public int star;
        public int commentImgCount;

    }
}
