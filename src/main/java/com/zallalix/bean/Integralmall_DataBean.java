/*
 * Serializable record for one points-mall item: id, name, stock, image path and the integrate
 * value, all strings. The accessors pass values through unchanged. Callers must parse stock and
 * integrate before doing arithmetic, and a null or non-numeric value only fails at that point.
 */
package com.zallalix.bean;

import java.io.Serializable;

/**
 * 积分商城的data数据
 *
 */
public class Integralmall_DataBean implements Serializable{

	private static final long serialVersionUID = 3144274716200216737L;
	private String integralMallId;
	private String name;
	private String stock;
	private String imgpath;
	private String integrate;
	
	public String getIntegrate() {
		return integrate;
	}
	public void setIntegrate(String integrate) {
		this.integrate = integrate;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntegralMallId() {
		return integralMallId;
	}
	public void setIntegralMallId(String integralMallId) {
		this.integralMallId = integralMallId;
	}
	
}
