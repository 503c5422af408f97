/*
 * Describes one product line inside OrderDetails_Data: its name, the quantity and an img value.
 * Quantity is kept as a String, so callers parse it themselves when they need a number.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class OrderDetails_Data_ProductList implements Serializable{

	private static final long serialVersionUID = 3425083581740846759L;
	private String productName;
	private String productQuantity;
	private String img;

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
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
