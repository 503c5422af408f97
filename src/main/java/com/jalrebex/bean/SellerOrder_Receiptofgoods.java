/*
 * Adds only a serialVersionUID, so it reads the same JSON as its parent.
 */
package com.jalrebex.bean;

/**
 * 待收货订单列表（与 SellerOrder_UnprocessedBean 相同）
 */
public class SellerOrder_Receiptofgoods extends SellerOrder_UnprocessedBean {

	private static final long serialVersionUID = 1L;
}
