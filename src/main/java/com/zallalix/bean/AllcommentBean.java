/*
 * Holds a status, a message and a list of Allcomment_DataBean entries behind getters and setters.
 * All three fields stay null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class AllcommentBean implements Serializable{

	private static final long serialVersionUID = 2942322338553284722L;
	private String status;
	private String message;
	private List<Allcomment_DataBean> data;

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
	public List<Allcomment_DataBean> getData() {
		return data;
	}
	public void setData(List<Allcomment_DataBean> data) {
		this.data = data;
	}
}
