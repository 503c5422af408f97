/*
 * Serializable status/message/data reply that carries a Seller_OrderDetailsDataBean, filled and
 * read only through its accessors.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class Seller_OrderDetailsBean implements Serializable{

	private static final long serialVersionUID = -1154814918640406625L;
	private String status;
	private String message;
	/**
	 * Null until setData is called; getData hands back the same reference.
	 */
	private Seller_OrderDetailsDataBean data;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Seller_OrderDetailsDataBean getData() {
		return data;
	}
	public void setData(Seller_OrderDetailsDataBean data) {
		this.data = data;
	}
}
