/*
 * A Serializable response envelope with a status string, a message, and a HasbeenbuiltDataBean
 * payload. Its accessors are plain and the fields stay null until they are set.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class HasbeenbuiltBean implements Serializable{

	private static final long serialVersionUID = -4299596458863933385L;
	private String status;
	private String message;
	private HasbeenbuiltDataBean data;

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
	public HasbeenbuiltDataBean getData() {
		return data;
	}
	public void setData(HasbeenbuiltDataBean data) {
		this.data = data;
	}
}
