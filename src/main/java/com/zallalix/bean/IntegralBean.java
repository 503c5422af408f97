/*
 * Holds a status, a message and a list of IntegralDataBean entries. Each field is exposed through
 * a getter and setter, and is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBean implements Serializable{

	private static final long serialVersionUID = -901146609818831943L;
	private String status;
	private String message;
	private List<IntegralDataBean> data;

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
	public List<IntegralDataBean> getData() {
		return data;
	}
	public void setData(List<IntegralDataBean> data) {
		this.data = data;
	}
}
