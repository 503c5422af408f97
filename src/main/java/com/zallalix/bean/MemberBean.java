/*
 * Holds one member's username, address, company, displayName, areaId and imgpath, all as strings
 * and all null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class MemberBean implements Serializable{

	private static final long serialVersionUID = -1228710578624958967L;
	private String username;
	private String address;
	private String company;
	private String displayName;
	/**
	 * areaId is stored as text, so matching it against numeric ids needs a parse or string
	 * comparison.
	 */
	private String areaId;
	/**
	 * Under bean naming rules, getImgpath and setImgpath define the property imgpath, so a rename
	 * changes that property name too.
	 */
	private String imgpath;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
