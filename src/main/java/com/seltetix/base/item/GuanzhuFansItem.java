/*
 * Holds one follower entry (two user ids, two names, two avatar strings, a follow flag, a time and
 * a device code) and binds it to the item_guanzhufans layout through getItemLayoutId. Every setter
 * stores its argument as given, and every getter returns it unchanged, with no checks or
 * conversions.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

public class GuanzhuFansItem extends Item {
	private int fansId;
	private String userNickname;
	private int fansTime;
	private int userId;
	private String userTruename;
	private String headPic40;
	/**
	 * Boxed Boolean, so it stays null until setIsFollowUser is called, and unboxing a null result
	 * of getIsFollowUser in a condition throws NullPointerException.
	 */
	private Boolean isFollowUser;
	private String headPic;
	/**
	 * Nothing limits the value to the two listed codes, and an unset field reads as 0.
	 */
	private int fansEquipment;// 0：手机 1：电脑

	public int getFansTime() {
		return fansTime;
	}

    public int getFansEquipment() {
        return fansEquipment;
    }

	public int getUserId() {
		return userId;
	}

	public Boolean getIsFollowUser() {
		return isFollowUser;
	}

	public String getHeadPic() {
		return headPic;
	}

	public String getHeadPic40() {
		return headPic40;
	}

	public String getUserTruename() {
		return userTruename;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_guanzhufans;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public int getFansId() {
		return fansId;
	}

    public void setFansTime(int fansTime) {
        this.fansTime = fansTime;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }

    public void setUserTruename(String userTruename) {
        this.userTruename = userTruename;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }


    public void setIsFollowUser(Boolean isFollowUser) {
        this.isFollowUser = isFollowUser;
    }

	public void setUserId(int userId) {
		this.userId = userId;
	}

    public void setFansEquipment(int fansEquipment) {
        this.fansEquipment = fansEquipment;
    }
}
