/*
 * A Serializable response envelope with a status string, a message, and a HerolistDataBean
 * payload. Its accessors are plain and the fields stay null until they are set.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class HerolistBean implements Serializable{

	private static final long serialVersionUID = -1770557419802875117L;
	private String status;
	private String message;
	private HerolistDataBean data;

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
	public HerolistDataBean getData() {
		return data;
	}
	public void setData(HerolistDataBean data) {
		this.data = data;
	}
}
