/*
 * Wraps a status and message with a list of Vouchers_DataBean entries under data; the list
 * reference passed to setData is the one getData returns.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class VouchersBean implements Serializable{

	private static final long serialVersionUID = 2955736961193803235L;
	private String status;
	private String message;
	private List<Vouchers_DataBean> data;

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
	public List<Vouchers_DataBean> getData() {
		return data;
	}
	public void setData(List<Vouchers_DataBean> data) {
		this.data = data;
	}
}
