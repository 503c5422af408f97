/*
 * Holds a reply made of a status, a message and a list of NewsDataBean entries, each carrying a
 * title and content; all three fields stay null until their setters run.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable{

	private static final long serialVersionUID = 886266730569990512L;
	private String status;
	private String message;
	private List<NewsDataBean> data;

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
	public List<NewsDataBean> getData() {
		return data;
	}
	public void setData(List<NewsDataBean> data) {
		this.data = data;
	}
}
