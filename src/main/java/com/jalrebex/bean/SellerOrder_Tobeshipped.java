package com.jalrebex.bean;

import java.io.Serializable;

public class SellerOrder_Tobeshipped implements Serializable{

	private static final long serialVersionUID = 3563324985289063150L;
	private String status;
	private String message;
	private SellerOrder_Unprocessed_DataBean data;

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
	public SellerOrder_Unprocessed_DataBean getData() {
		return data;
	}
	public void setData(SellerOrder_Unprocessed_DataBean data) {
		this.data = data;
	}
}
