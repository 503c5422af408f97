/*
 * Holds one product's id, name, price and goodsImage, all as strings. AreaDataBean and
 * Home1CommodityDataBean inherit these fields unchanged.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class CommodityDataBean implements Serializable{

	private static final long serialVersionUID = -617893454243382733L;
	private String id;
	private String name;
	/**
	 * The price is text, so callers display it as is, as in "￥" + price, or must parse it before
	 * doing arithmetic.
	 */
	private String price;
	private String goodsImage;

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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
}
