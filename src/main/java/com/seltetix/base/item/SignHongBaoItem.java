/*
 * Holds one entry with a creation time, user id, best-luck flag, money value, two ids, and the
 * user's avatar and nickname. It has plain accessors, and getItemLayoutId returns 0 instead of a
 * layout id.
 */
package com.seltetix.base.item;

public class SignHongBaoItem extends Item {
	/**
	 * Boxed Long, so it is null until set, while the int fields default to 0.
	 */
	private Long createDatetime;// 创建时间
	private int userId;// 用户id
	/**
	 * Stored as an int rather than a boolean, so any value can be set, and a test for the flag
	 * should compare against 1 rather than assume only 0 or 1 occur.
	 */
	private int isBestLuck;// 是否是手气最佳/ 0 -- 否 1 -- 是
	private int relMoney;// 关联零钱
	private int reId;// 用户零钱id
	private int relId;
	private String headPic;// 头像
	private String userNickname;// 用户昵称

	@Override
	public int getItemLayoutId() {
		return 0;
	}

	public Long getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Long createDatetime) {
		this.createDatetime = createDatetime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getIsBestLuck() {
		return isBestLuck;
	}

	public void setIsBestLuck(int isBestLuck) {
		this.isBestLuck = isBestLuck;
	}

	public int getRelId() {
		return relId;
	}

	public void setRelId(int relId) {
		this.relId = relId;
	}

	public int getRelMoney() {
		return relMoney;
	}

	public void setRelMoney(int relMoney) {
		this.relMoney = relMoney;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public int getReId() {
		return reId;
	}

	public void setReId(int reId) {
		this.reId = reId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

}
