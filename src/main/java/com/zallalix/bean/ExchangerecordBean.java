/*
 * Holds a status, a message and a list of Exchangerecord_DataBean entries, each reached through a
 * getter and setter.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangerecordBean implements Serializable{

	private static final long serialVersionUID = 3953099345510529998L;
	private String status;
	private String message;
	private List<Exchangerecord_DataBean> data;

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
	public List<Exchangerecord_DataBean> getData() {
		return data;
	}
	public void setData(List<Exchangerecord_DataBean> data) {
		this.data = data;
	}
}
