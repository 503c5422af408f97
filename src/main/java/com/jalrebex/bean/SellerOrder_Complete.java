/*
 * Declares nothing but its own serialVersionUID; the rest is inherited.
 */
package com.jalrebex.bean;

/**
 * 已完成订单列表（与 SellerOrder_UnprocessedBean 相同）
 */
public class SellerOrder_Complete extends SellerOrder_UnprocessedBean {

	private static final long serialVersionUID = 1L;
}
