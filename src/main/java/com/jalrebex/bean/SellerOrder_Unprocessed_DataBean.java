/*
 * Serializable data part for a page of unprocessed seller orders: a list of order entries plus two
 * counts. Each field is a plain reference, null until set.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class SellerOrder_Unprocessed_DataBean implements Serializable {

	private static final long serialVersionUID = -3619789834345023709L;
	/**
	 * Both counts stay text exactly as received, so a caller that needs a number must parse it and
	 * handle null or non-numeric values.
	 */
	private String count;
	private List<SellerOrder_Unprocessed_OrderBean> order;
	private String orderCount;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<SellerOrder_Unprocessed_OrderBean> getOrder() {
		return order;
	}
	public void setOrder(List<SellerOrder_Unprocessed_OrderBean> order) {
		this.order = order;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	
}
