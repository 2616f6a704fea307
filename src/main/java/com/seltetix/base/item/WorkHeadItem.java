/*
 * Holds one post header for a list row: author, text, media, counts, flags, image preview state
 * and the users who praised it. Fields are stored as given, except the publish time. setPulishtime
 * passes that value through the same epoch-millisecond convert helper that WorkCommentItem uses.
 * The praising users are PraiseSonItem objects kept in sonList. previewImageList and imagePosition
 * carry the images and the index used when previewing.
 */
package com.seltetix.base.item;

import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.mall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkHeadItem extends Item {
	int userid;
	String userimg;
	String username;
	/**
	 * Holds the text returned by convert, not the raw value passed to setPulishtime.
	 */
	String pulishtime;
	int hasseetimes;
	boolean isflower;
	int comtyId;
	String contant;
	String authjob;
	int vipLevel;//会员等级
	String comtyChannels;
	String contentimg;
	public boolean isPriase() {
		return isPriase;
	}

	public void setPriase(boolean priase) {
		isPriase = priase;
	}

	boolean isPriase;

	public String getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(String commentnumber) {
		this.commentnumber = commentnumber;
	}

	/**
	 * The comment and like counts are strings, stored and returned without parsing.
	 */
	private String commentnumber;

	public String getLikenumber() {
		return likenumber;
	}

	public void setLikenumber(String likenumber) {
		this.likenumber = likenumber;
	}

	private String likenumber;
	  /**
	   * A formatter is built for each instance at construction, using the JVM default locale and
	   * time zone. The same millisecond value can therefore display differently on devices set to
	   * different zones.
	   */
	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式  
	    Date date1 = null;  
	    public String convert(String data)
		   {
	    	String dateresult="暂无信息";
	    	try {
			       // Parses the whole string as milliseconds since the epoch. Null, empty or
			       // non-numeric input throws, the catch swallows the exception, and the fallback
			       // text is returned. For example, "abc" yields the fallback, while "0" yields
			       // the epoch instant.
			       long date=Long.parseLong(data);
			      date1 = new Date(date);  
			      dateresult = df.format(date1);  
			 	} catch (Exception e) {
			
			} 
			
			return dateresult;
			
			
			
		   }

	public int getImagePosition() {
		return imagePosition;
	}

	public void setImagePosition(int imagePosition) {
		this.imagePosition = imagePosition;
	}

	/**
	 * Index into previewImageList of the image chosen for preview. It defaults to 0, and nothing
	 * here checks it against the list size.
	 */
	int imagePosition;//预览图片时候
	public List<PreviewImageBean> getPreviewImageList() {
		return previewImageList;
	}

	public void setPreviewImageList(List<PreviewImageBean> previewImageList) {
		this.previewImageList = previewImageList;
	}

	/**
	 * There is no initializer, so this stays null until setPreviewImageList is called.
	 */
	List<PreviewImageBean> previewImageList;//预览图片时候使用

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getComtyType() {
		return comtyType;
	}

	public void setComtyType(int comtyType) {
		this.comtyType = comtyType;
	}

	int comtyType;

	public List<PraiseSonItem> getSonList() {
		return sonList;
	}

	public void setSonList(List<PraiseSonItem> sonList) {
		this.sonList = sonList;
	}

	/**
	 * Starts as an empty list, so getSonList returns non-null unless setSonList(null) is called.
	 * The setter replaces the reference rather than copying the list.
	 */
	private List<PraiseSonItem> sonList=new ArrayList<PraiseSonItem>();//点赞集合;
	public String getComityImgWidth() {
		return comityImgWidth;
	}

	public void setComityImgWidth(String comityImgWidth) {
		this.comityImgWidth = comityImgWidth;
	}

	public String getComityImgHeight() {
		return comityImgHeight;
	}

	public void setComityImgHeight(String comityImgHeight) {
		this.comityImgHeight = comityImgHeight;
	}

	/**
	 * The image dimensions are strings, so callers that need numbers must parse them.
	 */
	String comityImgWidth;
	String comityImgHeight;

	public String getComtyChannels() {
		return comtyChannels;
	}

	public void setComtyChannels(String comtyChannels) {
		this.comtyChannels = comtyChannels;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_workhead;
	}

	public int getComtyId() {
		return comtyId;
	}

	public void setComtyId(int comtyId) {
		this.comtyId = comtyId;
	}

	public String getLocation() {
		return location;
	}

	public String getComtyVideo() {
		return comtyVideo;
	}

	public void setComtyVideo(String comtyVideo) {
		this.comtyVideo = comtyVideo;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Defaults to the string "-1" until setIndexType is called.
	 */
	private String indexType = "-1";
	String location;
	String comtyVideo;
	public String getIndexType() {
		return indexType;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAuthjob() {
		return authjob;
	}

	public void setAuthjob(String authjob) {
		this.authjob = authjob;
	}

	public boolean isflower() {
		return isflower;
	}

	public void setIsflower(boolean isflower) {
		this.isflower = isflower;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPulishtime() {
		return pulishtime;
	}

	/**
	 * Converts the value before storing it. Passing this method its own earlier output fails
	 * parsing and stores the fallback text.
	 */
	public void setPulishtime(String pulishtime) {
		this.pulishtime = convert(pulishtime);
	}

	public int getHasseetimes() {
		return hasseetimes;
	}

	public void setHasseetimes(int hasseetimes) {
		this.hasseetimes = hasseetimes;
	}

	public String getContant() {
		return contant;
	}

	public void setContant(String contant) {
		this.contant = contant;
	}

	public boolean isAuth() {
		return isAuth;
	}

	public void setIsAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}

	/**
	 * These boolean flags are primitives and default to false until their setters run.
	 */
	boolean isAuth;
	boolean isYan;

	public boolean isYan() {
		return isYan;
	}

	public void setIsYan(boolean isYan) {
		this.isYan = isYan;
	}


	public boolean isVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	boolean isVideo;


	public boolean isWebView() {
		return isWebView;
	}

	public void setIsWebView(boolean isWebView) {
		this.isWebView = isWebView;
	}

	boolean isWebView;

	public String getContentimg() {
		return contentimg;
	}

	public void setContentimg(String contentimg) {
		this.contentimg = contentimg;
	}


}
