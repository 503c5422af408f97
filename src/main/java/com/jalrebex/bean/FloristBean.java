/*
 * A Serializable response envelope with a status string, a message, and a FloristDataBean payload.
 * The fields stay null until they are set.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class FloristBean implements Serializable{

	private static final long serialVersionUID = -2731377806050307594L;
	private String status;
	private String message;
	private FloristDataBean data;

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
	public FloristDataBean getData() {
		return data;
	}
	public void setData(FloristDataBean data) {
		this.data = data;
	}
}
