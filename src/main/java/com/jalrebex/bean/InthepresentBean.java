/*
 * A Serializable response envelope with a status string, a message, and an InthepresentDataBean
 * payload. Its accessors are plain and the fields stay null until they are set.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class InthepresentBean implements Serializable{

	private static final long serialVersionUID = 3435357398360151085L;
	private String status;
	private String message;
	private InthepresentDataBean data;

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
	public InthepresentDataBean getData() {
		return data;
	}
	public void setData(InthepresentDataBean data) {
		this.data = data;
	}
}
