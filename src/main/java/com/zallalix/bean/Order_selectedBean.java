/*
 * Holds an image, a product name and a quantity for one selected product.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Order_selectedBean implements Serializable{

	private static final long serialVersionUID = -3874172564908835347L;
	private String goodsImage;
	private String productName;
	private String quantity;

	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Parses the stored text on every call, so a quantity of "3" gives 3, while null or
	 * non-numeric text makes Integer.parseInt throw NumberFormatException.
	 */
	public int getQuantity() {
		return Integer.parseInt(quantity);
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
