/*
 * Wraps one order's details: a status and message pair plus a single OrderDetails_Data object
 * under data rather than a list; each field stays null until its setter is called.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class OrderDetailsBean implements Serializable{

	private static final long serialVersionUID = -370365814732435001L;
	private String status;
	private String message;
	private OrderDetails_Data data;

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
	public OrderDetails_Data getData() {
		return data;
	}
	public void setData(OrderDetails_Data data) {
		this.data = data;
	}
}
