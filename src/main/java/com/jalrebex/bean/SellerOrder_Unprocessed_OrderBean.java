/*
 * Serializable row for one seller order: two identifiers, an amount, a creation date, a product
 * name, a quantity and an image. All of them are held as strings behind plain getters and setters.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class SellerOrder_Unprocessed_OrderBean implements Serializable{

	private static final long serialVersionUID = 3244105929021826713L;
	/**
	 * orderId and orderSn are separate strings, and nothing in this class ties one to the other.
	 */
	private String orderId;
	private String orderSn;
	/**
	 * Amount, date and quantity stay as text, so callers must parse them before comparing, sorting
	 * or summing.
	 */
	private String totalAmount;
	private String createDate;
	private String productName;
	private String productQuantity;
	/**
	 * img is stored unchanged; this class does not check whether it is a path or an address.
	 */
	private String img;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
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
