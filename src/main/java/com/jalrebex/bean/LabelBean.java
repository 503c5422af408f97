/*
 * Serializable holder for a reply made of a status string, a message string and a LabelDataBean
 * payload. Its getters and setters only read and write the three fields.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class LabelBean implements Serializable{

	private static final long serialVersionUID = 2768040627020343801L;
	private String status;
	private String message;
	/**
	 * Null until setData is called; getData returns whatever reference was last stored.
	 */
	private LabelDataBean data;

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
	public LabelDataBean getData() {
		return data;
	}
	public void setData(LabelDataBean data) {
		this.data = data;
	}
}
