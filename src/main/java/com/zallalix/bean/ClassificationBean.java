/*
 * Wraps only a list of Classification_DataBean entries, with no status or message. The list is
 * null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class ClassificationBean implements Serializable{

	private static final long serialVersionUID = -1742788638017726872L;
	private List<Classification_DataBean> data;

	public List<Classification_DataBean> getData() {
		return data;
	}
	public void setData(List<Classification_DataBean> data) {
		this.data = data;
	}
}
