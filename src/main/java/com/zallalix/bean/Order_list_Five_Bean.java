/*
 * Serializable order-list page with count and orderCount strings and a datas list of
 * Order_list_Five_datas. It has the same version identifier as the other order-list beans and
 * differs only in item type.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 *
 */
public class Order_list_Five_Bean implements Serializable{

	private static final long serialVersionUID = -1524846703696511642L;
	private String count,orderCount;
	private List<Order_list_Five_datas> datas;
	
	
	public List<Order_list_Five_datas> getDatas() {
		return datas;
	}
	public void setDatas(List<Order_list_Five_datas> datas) {
		this.datas = datas;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	
	
}
