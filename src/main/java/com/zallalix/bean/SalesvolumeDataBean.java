/*
 * Describes one entry by id, name, totle, price and imgpath, all kept as Strings.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class SalesvolumeDataBean implements Serializable{

	private static final long serialVersionUID = -2449692191426077987L;
	private String id;
	private String name;
	/**
	 * Stored and returned as text; any counting or sorting by it needs parsing by the caller.
	 */
	private String totle;
	/**
	 * Price is text too, so "9.90" and "9.9" compare unequal as Strings.
	 */
	private String price;
	private String imgpath;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTotle() {
		return totle;
	}
	public void setTotle(String totle) {
		this.totle = totle;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
