/*
 * Serializable reply holder with a status, a message and a RecommendDataBean payload, the same
 * shape as the other status/message/data beans. Its accessors only store and return the fields.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable{

	private static final long serialVersionUID = -1593172001227864792L;
	private String status;
	private String message;
	/**
	 * Holds the reference setData last received, and is null by default.
	 */
	private RecommendDataBean data;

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
	public RecommendDataBean getData() {
		return data;
	}
	public void setData(RecommendDataBean data) {
		this.data = data;
	}
}
