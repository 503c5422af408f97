/*
 * Holds one followed product: goodsId, productId, goodsName, price, store and imgpath, all as
 * strings.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Mypayattentionto_DataBean implements Serializable{

	private static final long serialVersionUID = 3953075654329802998L;
	private String goodsId;
	/**
	 * The goods id and product id are kept separately, so code that needs a specific product must
	 * read productId rather than goodsId.
	 */
	private String productId;
	private String goodsName;
	private String price;
	/**
	 * store and price are text, so stock checks or totals must parse them first, for example "20"
	 * becomes 20. Fields are null until set.
	 */
	private String store;
	private String imgpath;

	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
