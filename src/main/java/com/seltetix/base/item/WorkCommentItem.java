/*
 * Holds one comment under a post for a list row. Most setters store their value as given.
 * setCommenttime instead passes the raw value through convert, which parses it as epoch
 * milliseconds and formats it with the df pattern, so getCommenttime returns display text rather
 * than the input.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkCommentItem extends Item {
	String username;
	String userimg;
	String comment;
	String commenttime;
	int comtyId;
	String atUser;
	int comtyCommentsId;
	int atId;
	int vipLevel;//会员等级
	String isrenzhen;//认证字段
	/**
	 * This is a boxed Boolean and is null until setIsyan runs.
	 */
	Boolean isyan;

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getAtId() {
		return atId;
	}

	public void setAtId(int atId) {
		this.atId = atId;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_comment;
	}

	public int getComtyCommentsId() {
		return comtyCommentsId;
	}

	public void setComtyCommentsId(int comtyCommentsId) {
		this.comtyCommentsId = comtyCommentsId;
	}

	public Boolean getIsyan() {
		return isyan;
	}

	public void setIsyan(Boolean isyan) {
		this.isyan = isyan;
	}

	public String getIsrenzhen(){
		return isrenzhen;
	}
	public void setIsrenzhen(String isrenzhen){this.isrenzhen=isrenzhen;}

	public String getAtUser() {
		return atUser;
	}

	public void setAtUser(String atUser) {
		this.atUser = atUser;
	}

	public String getCommenttime() {
		return commenttime;
	}

	public void setCommenttime(String commenttime){
		// Stores the converted text. A millisecond string such as "0" becomes the epoch instant
		// formatted in the default time zone, while null or non-numeric input such as "abc"
		// becomes the fallback text.
		this.commenttime=convert(commenttime);
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getComtyId() {
		return comtyId;
	}

	public void setComtyId(int comtyId) {
		this.comtyId = comtyId;
	}

	

	int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
	    /**
	     * Holds the Date from the most recent successful convert call. It is overwritten on each
	     * call and read nowhere else in this class.
	     */
	    Date date1 = null;
	    public String convert(String data)
		   {
	    	String dateresult="暂无信息";
	    	try {
			       // A NumberFormatException here (from null, empty, decimal or out-of-range
			       // input) lands in the catch and leaves dateresult as the fallback.
			       long date=Long.parseLong(data);
			      date1 = new Date(date);
			      dateresult = df.format(date1);
			 	} catch (Exception e) {
			
			} 
			
			return dateresult;
			
			
			
		   }
}
