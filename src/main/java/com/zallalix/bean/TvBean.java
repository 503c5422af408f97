/*
 * Wraps a status and message with a list of TvDataBean items, each giving a type, content and
 * imgpath; fields stay null until their setters run.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class TvBean implements Serializable{

	private static final long serialVersionUID = -1528154451258177121L;
	private String status;
	private String message;
	private List<TvDataBean> data;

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
	public List<TvDataBean> getData() {
		return data;
	}
	public void setData(List<TvDataBean> data) {
		this.data = data;
	}
}
