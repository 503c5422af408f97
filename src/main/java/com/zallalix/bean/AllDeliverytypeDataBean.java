/*
 * Serializable holder for a list of delivery-type entries; the setter stores the given list and
 * the getter returns that same list.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送方式
 */
public class AllDeliverytypeDataBean implements Serializable{

	private static final long serialVersionUID = 2745001768648998224L;

	private List<AlldeliverData> data;

	public List<AlldeliverData> getData() {
		return data;
	}

	public void setData(List<AlldeliverData> data) {
		this.data = data;
	}
	
	
}
