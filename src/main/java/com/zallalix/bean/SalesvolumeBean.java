/*
 * Wraps a status and message with a list of SalesvolumeDataBean entries under data; the getter
 * returns the held list itself, so changes made through it affect this object.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class SalesvolumeBean implements Serializable{

	private static final long serialVersionUID = 2116790968494496205L;
	private String status;
	private String message;
	private List<SalesvolumeDataBean> data;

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
	public List<SalesvolumeDataBean> getData() {
		return data;
	}
	public void setData(List<SalesvolumeDataBean> data) {
		this.data = data;
	}
}
