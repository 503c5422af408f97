/*
 * Gathers the details of one order: its products as a list of OrderDetails_Data_ProductList, the
 * shipName, mobile and shipAddress, the creation date, the total amount, and a delivery-center
 * consignor and mobile. Every value, dates and amounts included, is held as a String, so any
 * arithmetic or date handling needs parsing by the caller.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetails_Data implements Serializable{

	private static final long serialVersionUID = -2431117149345217036L;
	/**
	 * The getter hands back this same list reference, so edits made by a caller change the held
	 * list; null until set.
	 */
	private List<OrderDetails_Data_ProductList> productList;
	private String shipName;
	private String mobile;
	private String shipAddress;
	private String createDate;
	/**
	 * Kept as text; no numeric check happens here.
	 */
	private String totalAmount;
	private String deliveryCenterConsignor;
	private String deliveryCenterMobile;

	public List<OrderDetails_Data_ProductList> getProductList() {
		return productList;
	}
	public void setProductList(List<OrderDetails_Data_ProductList> productList) {
		this.productList = productList;
	}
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
	public String getDeliveryCenterConsignor() {
		return deliveryCenterConsignor;
	}
	public void setDeliveryCenterConsignor(String deliveryCenterConsignor) {
		this.deliveryCenterConsignor = deliveryCenterConsignor;
	}
	public String getDeliveryCenterMobile() {
		return deliveryCenterMobile;
	}
	public void setDeliveryCenterMobile(String deliveryCenterMobile) {
		this.deliveryCenterMobile = deliveryCenterMobile;
	}
}
