/*
 * A Serializable response envelope with a status string, a message, and a BankcardDataBean
 * payload. Its accessors are plain and nothing is validated.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class BankcardBean implements Serializable{

	private static final long serialVersionUID = -1457082147348819351L;
	private String status;
	private String message;
	private BankcardDataBean data;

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
	public BankcardDataBean getData() {
		return data;
	}
	public void setData(BankcardDataBean data) {
		this.data = data;
	}
}
