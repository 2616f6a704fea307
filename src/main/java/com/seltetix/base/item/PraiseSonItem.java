/*
 * Holds one entry of a post's praise list, with ids, a nickname, a head image string and a follow
 * flag behind plain accessors; WorkHeadItem keeps these in its sonList.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

public class PraiseSonItem extends Item {
	String headurl;
	String userNickname;
	/**
	 * Primitive flags and ids default to false and 0 until set. The fields have no access
	 * modifier, so classes in this package can read them without the accessors.
	 */
	boolean isFollowUser;
	int userId;
	int comptyId;
	public int getComptyUserId() {
		return comptyUserId;
	}

	public void setComptyUserId(int comptyUserId) {
		this.comptyUserId = comptyUserId;
	}

	int comptyUserId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_praiseson;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public boolean isFollowUser() {
		return isFollowUser;
	}

	public void setIsFollowUser(boolean isFollowUser) {
		this.isFollowUser = isFollowUser;
	}
	
	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public int getComptyId() {
		return comptyId;
	}

	public void setComptyId(int comptyId) {
		this.comptyId = comptyId;
	}


}
