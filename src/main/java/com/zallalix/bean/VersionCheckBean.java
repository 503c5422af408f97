/*
 * Wraps a status and message with one VersionCheckDataBean under data, which holds a version,
 * downUrl, content and flag; each field is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class VersionCheckBean implements Serializable{

	private static final long serialVersionUID = -3227494439749833666L;
	private String status;
	private String message;
	private VersionCheckDataBean data;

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
	public VersionCheckDataBean getData() {
		return data;
	}
	public void setData(VersionCheckDataBean data) {
		this.data = data;
	}
}
