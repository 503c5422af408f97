/*
 * Static lists shared across screens for the whole process. Each starts null until some code
 * assigns it, and every class can read or replace it.
 */
package com.zallalix.bean;

import java.util.List;

public class ShoppingCanst {
	
	/**
	 * 购物车的list
	 */
	public static List<shopBean> list;
	
	/**
	 * 订单提交页的list
	 */
	public static List<shopBean2> list2;
	
	/**
	 * 购买方式返回的bean
	 */
	public static List<MyPayattentionto_Cart> paycart;
	
	/**
	 * 从订单选择页支付 
	 */
	public static List<Order_selectedBean> mOrder_selectedBean;
}
