/*
 * Serializable line item inside an order's details: product name, price, quantity and image, each
 * kept as a string with plain accessors.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class Seller_OrderDetails_productListBean implements Serializable{

	private static final long serialVersionUID = 4528104016802994904L;
	private String productName;
	/**
	 * Price and quantity are text, so a line total needs both parsed first. For example, "12.50"
	 * and "2" give 25.00.
	 */
	private String productPrice;
	private String productQuantity;
	private String img;

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductQuantity() {
		return productQuantity;
	}
	public void setProductQuantity(String productQuantity) {
		this.productQuantity = productQuantity;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
