/*
 * Holds a status, a message and a list of AreaDataBean entries. Each field is reached through a
 * getter and setter, and is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable{

	private static final long serialVersionUID = 5182730495541028391L;
	private String status;
	private String message;
	private List<AreaDataBean> data;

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
	public List<AreaDataBean> getData() {
		return data;
	}
	public void setData(List<AreaDataBean> data) {
		this.data = data;
	}
}
