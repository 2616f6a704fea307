/*
 * Holds a user profile: identity and contact fields, avatars, address parts and names, counters,
 * VIP, verification and status codes, a login time and a token string. It overrides clone so other
 * classes can call it without handling a checked exception, and it offers two accessor pairs each
 * for isYan and isRenzhen. Every setter stores its value as given, every getter returns it, and
 * getItemLayoutId returns 0.
 */
package com.seltetix.base.item;

/**
 * Cloneable is the marker Object.clone checks. Without it Object.clone throws
 * CloneNotSupportedException, which clone below catches and turns into a null result.
 */
public class UserItem extends Item implements Cloneable {
    private int userId;// ID
    private String userNickname;// 用户昵称
    private String headPic40;// 头像列表页
    private String headPic;// 头像
    private String userPhone;// 手机号
    /**
     * subscribe and isRenzhen hold their codes as Strings, so checks must compare text such as "1"
     * rather than ints, and either may be null until set.
     */
    private String subscribe;// 0 未关注 1已关注
    /**
     * loginTime is a primitive long, while the other time-like fields in this class are ints.
     */
    private long loginTime;
    private int userSex;// 0 男 1 女 2不限
    private String userBirthday;// 生日
    /**
     * Boxed Boolean, so getYan and getIsYan both return null until a value is set, and unboxing
     * that null throws NullPointerException.
     */
    private Boolean isYan;// 是否实名验证
    private String userEmail;// 邮箱
    private String userIdentity;// 身份
    private String userQQ;// qq号
    private String userSign;// 宣言
    private String userRelationshipStatus;// 恋爱状态
    private String userHobby;// 爱好
    private String userOftenShowup;// 常出现场合
    private String userIntroduction;// 个人简介
    private String userArea;// 所在地区
    private String userAddress;// 详细地址；
    /**
     * userAddressId is a String, not an int like userId.
     */
    private String userAddressId;// 详细地址id；
    /**
     * userProvince, userCity and userArea sit beside provinceName, cityName and areaName, and
     * setting one of a pair does not fill in the other.
     */
    private String userProvince;// 地址
    private String provinceName;// 地址名称
    private String userCity;// 地址
    private String cityName;// 地址名称
    private String areaName;// 地址名称
    /**
     * userStatus, userSex and renzhenStatus are ints with no range check, so any value, including
     * ones outside the listed codes, is kept as set.
     */
    private int userStatus;// 0 正常 1异常 2 封号
    /**
     * The counters userFocus, userFans, userComty and userPraise are stored as given, and the
     * class never increments them or keeps them above 0.
     */
    private int userFocus;// 关注
    private int userFans;// 粉丝
    private int userComty;// 社区
    private int userPraise;// 赞
    /**
     * userZuan, userCoin and the two zuan sums are separate ints, and no setter updates one from
     * another, so totals such as receivedZuanSum are never recomputed here.
     */
    private int userZuan;// 钻
    private String isRenzhen;// 是否认证：0：不是，1：是
    private String isRenzhenReason;// 认证原因
    private int renzhenStatus;// 0:待认证 1、通过 2、不通过
    private int vipLevel;//vip等级
    private int userCoin;// 银币
    /**
     * userVipExpiration is an int with no unit conversion here.
     */
    private int userVipExpiration;// vip到期时间
    private String userVipType;// vip类型
    /**
     * totalDiscount is an int stored as set, with no scale applied.
     */
    private int totalDiscount;// 折扣
    private String userTruename;// 真名
    private int receivedZuanSum;// 累计收钻
    private int sendZuanSum;// 累计送钻
    private int popularCount;// 人气值
    /**
     * userSig is a String held as given, and the class never builds or checks it.
     */
    private String userSig;// 用户绑定融云的token
    private int userReward;
    
    /**
     * Widens clone to public and drops the checked exception, so callers need no try block. It
     * returns Object, so callers cast the result to UserItem.
     */
    @Override
	public Object clone() {// 重写克隆方法
		Object o = null;
		try {
			// If super.clone is Object.clone it copies field by field. Since all fields are
			// primitives, a Boolean or Strings, changing the copy through setters replaces its own
			// references and leaves the original unchanged.
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		// The empty catch leaves o null on failure, so this returns null instead of throwing, and
		// callers that cast and use the copy should check for null.
		return o;
	}
    
    public int getVipLevel() {
		return vipLevel;
	}
    public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
    /**
     * getYan/setYan and getIsYan/setIsYan read and write the same isYan field, so a value set
     * through either pair is seen through both.
     */
    public Boolean getYan() {
		return isYan;
	}
    public void setYan(Boolean yan) {
		isYan = yan;
	}
    /**
     * getRenzhen/setRenzhen duplicate getIsRenzhen/setIsRenzhen on the same isRenzhen field, so
     * both pairs must stay in step if the field is renamed.
     */
    public String getRenzhen() {
		return isRenzhen;
	}
    public void setRenzhen(String renzhen) {
		isRenzhen = renzhen;
	}

	@Override
	public int getItemLayoutId() {
		return 0;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIsRenzhen() {
		return isRenzhen;
	}

	public void setIsRenzhen(String isRenzhen) {
		this.isRenzhen = isRenzhen;
	}

	public String getIsRenzhenReason() {
		return isRenzhenReason;
	}

	public void setIsRenzhenReason(String isRenzhenReason) {
		this.isRenzhenReason = isRenzhenReason;
	}

	public int getRenzhenStatus() {
		return renzhenStatus;
	}

	public void setRenzhenStatus(int renzhenStatus) {
		this.renzhenStatus = renzhenStatus;
	}

	public int getUserReward() {
		return userReward;
	}

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public int getUserPraise() {
        return userPraise;
    }

    public int getUserComty() {
        return userComty;
    }

    public int getUserFocus() {
        return userFocus;
    }

    public Boolean getIsYan() {
        return isYan;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public int getUserZuan() {
        return userZuan;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserArea() {
        return userArea;
    }

    public int getTotalDiscount() {
        return totalDiscount;
    }

    public String getUserVipType() {
        return userVipType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserTruename() {
        return userTruename;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getHeadPic40() {
        return headPic40;
    }

    public String getUserQQ() {
        return userQQ;
    }

    public int getUserFans() {
        return userFans;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getUserVipExpiration() {
        return userVipExpiration;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setUserReward(int userReward) {
        this.userReward = userReward;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserPraise(int userPraise) {
        this.userPraise = userPraise;
    }

    public void setUserComty(int userComty) {
        this.userComty = userComty;
    }

    public void setUserFocus(int userFocus) {
        this.userFocus = userFocus;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setIsYan(Boolean isYan) {
        this.isYan = isYan;
    }

    public void setUserZuan(int userZuan) {
        this.userZuan = userZuan;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setUserVipType(String userVipType) {
        this.userVipType = userVipType;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setUserTruename(String userTruename) {
        this.userTruename = userTruename;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setHeadPic40(String headPic40) {
        this.headPic40 = headPic40;
    }

    public void setUserQQ(String userQQ) {
        this.userQQ = userQQ;
    }

    public void setUserFans(int userFans) {
        this.userFans = userFans;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserVipExpiration(int userVipExpiration) {
        this.userVipExpiration = userVipExpiration;
    }

    public int getReceivedZuanSum() {
        return receivedZuanSum;
    }

    public void setReceivedZuanSum(int receivedZuanSum) {
        this.receivedZuanSum = receivedZuanSum;
    }

    public int getSendZuanSum() {
        return sendZuanSum;
    }

    public void setSendZuanSum(int sendZuanSum) {
        this.sendZuanSum = sendZuanSum;
    }

    public int getPopularCount() {
        return popularCount;
    }

    public void setPopularCount(int popularCount) {
        this.popularCount = popularCount;
    }

    /**
     * Returns the token exactly as stored, or null if none was set.
     */
    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserRelationshipStatus() {
        return userRelationshipStatus;
    }

    public void setUserRelationshipStatus(String userRelationshipStatus) {
        this.userRelationshipStatus = userRelationshipStatus;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserHobby() {
        return userHobby;
    }

    public void setUserHobby(String userHobby) {
        this.userHobby = userHobby;
    }

    public String getUserOftenShowup() {
        return userOftenShowup;
    }

    public void setUserOftenShowup(String userOftenShowup) {
        this.userOftenShowup = userOftenShowup;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getUserAddress() {
        return userAddress;
    }

    /**
     * Replaces userAddress only, so userAddressId and the province, city and area fields keep
     * their old values.
     */
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }
}
