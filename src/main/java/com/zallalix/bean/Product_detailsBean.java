/*
 * Pairs a status and message with a single Product_details_dataBean under data, rather than a
 * list; every field is null until its setter assigns it.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Product_detailsBean implements Serializable{

	private static final long serialVersionUID = -1785765807045692777L;
	private String status;
	private String message;
	private Product_details_dataBean data;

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
	public Product_details_dataBean getData() {
		return data;
	}
	public void setData(Product_details_dataBean data) {
		this.data = data;
	}
}
