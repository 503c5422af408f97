/*
 * Serializable carrier for one comment record: content, star number, company, creation date and
 * image path, all kept as strings with pass-through accessors. Because starNum and createDate are
 * strings, callers must do any numeric parsing or date handling themselves.
 */
package com.zallalix.bean;

import java.io.Serializable;

/**
 * 获取所有评论
 *
 */
public class Allcomment_DataBean implements Serializable{

	private static final long serialVersionUID = -773051018067230308L;
	private String content;
	private String starNum;
	private String company;
	private String createDate;
	private String imgpath;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStarNum() {
		return starNum;
	}
	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	
	
}
