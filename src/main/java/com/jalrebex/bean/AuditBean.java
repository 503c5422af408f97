/*
 * A Serializable envelope that holds a status string, a message, and an AuditDataBean payload. Its
 * accessors are plain, and the fields stay null until they are set.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class AuditBean implements Serializable{

	private static final long serialVersionUID = 3460531552713894222L;
	private String status;
	private String message;
	private AuditDataBean data;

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
	public AuditDataBean getData() {
		return data;
	}
	public void setData(AuditDataBean data) {
		this.data = data;
	}
}
