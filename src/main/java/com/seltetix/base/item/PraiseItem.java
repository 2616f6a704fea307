/*
 * Data holder for one row of a praise and comment list, carrying like and comment counts, whether
 * the viewer has praised it, a community id, a user id and a list of child entries.
 * getItemLayoutId ties every such row to the item_praise layout.
 */
package com.seltetix.base.item;

import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞评论列表
 */
public class PraiseItem extends Item {

	/**
	 * Both counts are kept as strings, so they are shown as given and no arithmetic is done on
	 * them here.
	 */
	private String likenumber;
	private String commentnumber;


	boolean isPriase;
	int comtyId;

	private int userID;
	
	public List<PraiseSonItem> getSonList() {
		return sonList;
	}

	public void setSonList(List<PraiseSonItem> sonList) {
		this.sonList = sonList;
	}

	/**
	 * Starts as an empty list, so getSonList returns a usable list until setSonList replaces it.
	 */
	private List<PraiseSonItem> sonList=new ArrayList<PraiseSonItem>();


	@Override
	public int getItemLayoutId() {
		return R.layout.item_praise;
	}


	public String getLikenumber() {
		return likenumber;
	}

	public void setLikenumber(String likenumber) {
		this.likenumber = likenumber;
	}

	public String getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(String commentnumber) {
		this.commentnumber = commentnumber;
	}


	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public boolean isPriase() {
		return isPriase;
	}

	public void setIsPriase(boolean isPriase) {
		this.isPriase = isPriase;
	}

	public int getComtyId() {
		return comtyId;
	}

	public void setComtyId(int comtyId) {
		this.comtyId = comtyId;
	}
}
