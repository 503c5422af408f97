/*
 * Serializable detail record of one order: the recipient's name, mobile and address, the blessing
 * and memo text, the creation date, the total amount and the list of product lines. It only stores
 * what its setters receive.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class Seller_OrderDetailsorderDetailBean implements Serializable{

	private static final long serialVersionUID = 3570172221614448673L;
	/**
	 * Shipping fields are free-form strings with no format or length checks here.
	 */
	private String shipName;
	private String mobile;
	private String shipAddress;
	private String blessing;
	private String memo;
	private String createDate;
	/**
	 * The total is text and is not computed from productList. Any agreement between the two
	 * depends on the supplier of the data.
	 */
	private String totalAmount;
	/**
	 * setProductList keeps the reference it is given and getProductList returns that same list, so
	 * a change made through either side is seen by the other. It is null until set.
	 */
	private List<Seller_OrderDetails_productListBean> productList;

	public String getShipName() {
		return shipName;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getShipAddress() {
		return shipAddress;
	}
	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}
	public String getBlessing() {
		return blessing;
	}
	public void setBlessing(String blessing) {
		this.blessing = blessing;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public List<Seller_OrderDetails_productListBean> getProductList() {
		return productList;
	}
	public void setProductList(List<Seller_OrderDetails_productListBean> productList) {
		this.productList = productList;
	}
}
