/*
 * Holds a status, a message and a list of Mypayattentionto_DataBean entries behind getters and
 * setters.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class MypayattentiontoBean implements Serializable{

	/**
	 * Fixed so that serialized copies stay readable while this value is unchanged.
	 */
	private static final long serialVersionUID = 1945745212196738079L;
	private String status;
	private String message;
	private List<Mypayattentionto_DataBean> data;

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
	public List<Mypayattentionto_DataBean> getData() {
		return data;
	}
	public void setData(List<Mypayattentionto_DataBean> data) {
		this.data = data;
	}
}
