/*
 * Holds one entry of the trip plan list. PlanCache.parsePlanList fills the string fields from the
 * server JSON, while the cover bitmaps and the display state (description line count and expanded
 * flag) are set separately through their setters. Each field has a plain setter and, for most, a
 * matching getter, with no checks or derived values.
 */
package com.lornetec.triplist;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 行程列表项
 */
public class PlanSummary implements Serializable  {
	
	/**
	 * The string fields start as empty strings, so their getters return "" until a setter stores
	 * another value.
	 */
	private  String sid="";//行程ID
	
	private  String name="";//行程名称
	
	private  String remark="";//行程备注

	private  String cover="";//行程封面
	
	private  String userName="";//行程作者名称
	
	private  String userImage="";//行程作者头像
	
	private  String updateTime="";//更新时间
	
	private  String intro="";//行程文字描述
	
	private  String memo="";
	
	private  String notice="";
	
	private  Bitmap placeholderBitmap=null;
	
	private  Bitmap coverBitmap=null;//行程封面图片
	 
	private  Bitmap thumbBitmap=null;//行程封面小图
	
	/**
	 * Holds -1 until setDescriptionLineCount is called; nothing in this class computes it.
	 */
	private  int   descriptionLineCount=-1;
	
	/**
	 * Display state only. parsePlanList never sets it, so every freshly parsed plan starts
	 * collapsed.
	 */
	private boolean expanded=false;
	

	//设置描述行数
	public void setDescriptionLineCount(int lineCount){
		descriptionLineCount=lineCount;
	}
	
	//设置行程封面图片
	public void setCoverBitmap(Bitmap coverBmp){
		coverBitmap=coverBmp;
		
	}
	//设置行程SID
	public void setSid(String planSid){
		sid=planSid;
		
	}
	
	//设置展开状态
	public void setExpanded(boolean flag){
		expanded=flag;
	}
	
	public boolean isExpanded(){
		return expanded;
	}
	//获取描述行数
	public int  getDescriptionLineCount(){
		return descriptionLineCount;
	}
	
	//设置行程封面缩略图片
	public void setThumbBitmap(Bitmap thumbBmp){
		thumbBitmap=thumbBmp;
		
	}
	
	public void setName(String _name){
		name = _name;
	}
	
	public String getSid(){
		return sid;
	}
	
	public void setRemark(String _remark){
		remark = _remark;
	}

	public String getName(){
		return name;
	}
	
	public void setCover(String _cover){
		cover = _cover;
	}
	
	public String getCover(){
		return cover;
	}
	
	public void setUserName(String _userName){
		userName = _userName;
	}
	
	public String getUserName(){
		return userName;
	}
	
	public void setUserImage(String _userImage){
		userImage = _userImage;
	}
	
	public String getUserImage(){
		return userImage;
	}
	
	public void setIntro(String _intro){
		intro = _intro;
	}
	
	public String getIntro(){
		return intro;
	}
	
	public void setUpdateTime(String _updateTime){
		updateTime = _updateTime;
	}
	
	public String getUpdateTime(){
		return updateTime;
	}
	
	public void setMemo(String _memo){
		memo = _memo;
	}
	
	public String getMemo(){
		return memo;
	}

	public void setNotice(String _notice){
		notice = _notice;
	}
	
	public String getNotice(){
		return notice;
	}
	
	//获取行程封面图片
	public Bitmap getCoverBitmap(){
		return coverBitmap;
	}

	//获取行程封面缩略图片
	public Bitmap getThumbBitmap(){
		return thumbBitmap;
	}
}
