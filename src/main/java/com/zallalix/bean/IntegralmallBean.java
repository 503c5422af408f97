/*
 * Holds a status, a message and a list of Integralmall_DataBean entries behind getters and
 * setters. All fields stay null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralmallBean implements Serializable{

	private static final long serialVersionUID = 1012079013571124485L;
	private String status;
	private String message;
	private List<Integralmall_DataBean> data;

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
	public List<Integralmall_DataBean> getData() {
		return data;
	}
	public void setData(List<Integralmall_DataBean> data) {
		this.data = data;
	}
}
