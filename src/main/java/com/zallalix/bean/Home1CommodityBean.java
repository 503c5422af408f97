/*
 * Holds a status, a message and a list of Home1CommodityDataBean entries behind getters and
 * setters. All three fields are null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class Home1CommodityBean implements Serializable{

	private static final long serialVersionUID = 3653741510424694377L;
	private String status;
	private String message;
	private List<Home1CommodityDataBean> data;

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
	public List<Home1CommodityDataBean> getData() {
		return data;
	}
	public void setData(List<Home1CommodityDataBean> data) {
		this.data = data;
	}
}
