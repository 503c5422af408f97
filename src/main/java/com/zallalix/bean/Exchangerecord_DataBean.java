/*
 * Holds one exchange record: name, integrate, createDate, status and imgpath.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Exchangerecord_DataBean implements Serializable{

	private static final long serialVersionUID = 3490540458553719351L;
	private String name;
	/**
	 * Every field is a string, including integrate and createDate, so any numeric or date handling
	 * needs parsing first. Fields are null until set.
	 */
	private String integrate;
	private String createDate;
	private String status;
	private String imgpath;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntegrate() {
		return integrate;
	}
	public void setIntegrate(String integrate) {
		this.integrate = integrate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
