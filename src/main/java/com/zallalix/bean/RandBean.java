/*
 * Wraps a status and message with a list of RandDataBean id and name pairs; the list is stored and
 * returned as given, and is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class RandBean implements Serializable{

	private static final long serialVersionUID = -2918769900754152312L;
	private String status;
	private String message;
	private List<RandDataBean> data;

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
	public List<RandDataBean> getData() {
		return data;
	}
	public void setData(List<RandDataBean> data) {
		this.data = data;
	}
}
