package com.seltetix.base.EventBus;

/**
 * A change made on a post detail page, sent to the list it was opened from. type names the change
 * and the list (e.g. 21-29 like, 31/32 and 41-43 follow, 61-68 comment), position the row. The
 * comment form carries the comment (its fields named as in CommentsListBean, commentType being its
 * type), whether it was added (isAdd, false when removed) and the new comment count.
 */
public class DetailEvent {

    public int type;
    public int position;
    public boolean isPraise;

    public int commentType;
    public String userNickname;
    public String comments;
    public String imgPath;
    public String audioPath;
    public int comtyCommentsId;
    public int atId;
    public String atUser;
    public boolean isAdd;
    public int comtyCommentCount;

    public DetailEvent(int type) {
        this.type = type;
    }

    public DetailEvent(int type, int position, boolean isPraise) {
        this.type = type;
        this.position = position;
        this.isPraise = isPraise;
    }

    public DetailEvent(int type, int position, int commentType, String userNickname, String comments,
                       String imgPath, String audioPath, int comtyCommentsId, int atId, String atUser,
                       boolean isAdd, int comtyCommentCount) {
        this.type = type;
        this.position = position;
        this.commentType = commentType;
        this.userNickname = userNickname;
        this.comments = comments;
        this.imgPath = imgPath;
        this.audioPath = audioPath;
        this.comtyCommentsId = comtyCommentsId;
        this.atId = atId;
        this.atUser = atUser;
        this.isAdd = isAdd;
        this.comtyCommentCount = comtyCommentCount;
    }
}
