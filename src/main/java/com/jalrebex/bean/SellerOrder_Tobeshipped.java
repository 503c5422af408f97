/*
 * Only the serialVersionUID differs; the fields and accessors come from the parent.
 */
package com.jalrebex.bean;

/**
 * 待发货订单列表（与 SellerOrder_UnprocessedBean 相同）
 */
public class SellerOrder_Tobeshipped extends SellerOrder_UnprocessedBean {

	private static final long serialVersionUID = 1L;
}
