package com.jalrebex.bean;

import java.io.Serializable;

public class SellerOrder_Receiptofgoods implements Serializable{

	private static final long serialVersionUID = -4262918565289454016L;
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
