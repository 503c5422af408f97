/*
 * Serializable status/message/data reply whose payload is a WarehouseDataBean, with accessors that
 * only store and return the fields.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class WarehouseBean implements Serializable{

	private static final long serialVersionUID = -4504988557301719895L;
	private String status;
	private String message;
	/**
	 * Null until setData is called.
	 */
	private WarehouseDataBean data;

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
	public WarehouseDataBean getData() {
		return data;
	}
	public void setData(WarehouseDataBean data) {
		this.data = data;
	}
}
