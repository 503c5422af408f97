/*
 * Pairs a status and a message with a single LandDataBean rather than a list. The data field is
 * null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class LandBean implements Serializable{

	private static final long serialVersionUID = 2309149048028378724L;
	private String status;
	private String message;
	private LandDataBean data;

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
	public LandDataBean getData() {
		return data;
	}
	public void setData(LandDataBean data) {
		this.data = data;
	}
}
