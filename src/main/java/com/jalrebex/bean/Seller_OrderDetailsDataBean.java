/*
 * Serializable data part wrapping one order detail object. @JsonProperty binds it to the JSON key
 * orderDetail, so Jackson uses that exact key for this field in both directions.
 */
package com.jalrebex.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Seller_OrderDetailsDataBean implements Serializable{
	private static final long serialVersionUID = 7482310376798947774L;
	@JsonProperty("orderDetail")
	private Seller_OrderDetailsorderDetailBean orderDetail;

	public Seller_OrderDetailsorderDetailBean getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(Seller_OrderDetailsorderDetailBean orderDetail) {
		this.orderDetail = orderDetail;
	}

	
}
