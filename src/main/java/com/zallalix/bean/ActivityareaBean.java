/*
 * Holds a status string, a message string and a list of ActivityareaDataBean entries behind
 * getters and setters. Every field is null until it is set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityareaBean implements Serializable{

	/**
	 * Fixes the serialized form; changing it makes earlier serialized copies fail to read back.
	 */
	private static final long serialVersionUID = 2622677874566000511L;
	private String status;
	private String message;
	private List<ActivityareaDataBean> data;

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
	public List<ActivityareaDataBean> getData() {
		return data;
	}
	public void setData(List<ActivityareaDataBean> data) {
		this.data = data;
	}
}
