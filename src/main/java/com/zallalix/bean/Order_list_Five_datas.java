/*
 * Adds no members; its own serialVersionUID is all it declares.
 */
package com.zallalix.bean;

/**
 * 订单列表中的一条订单（与 Order_list_datas 相同）
 */
public class Order_list_Five_datas extends Order_list_datas {

	private static final long serialVersionUID = 1L;
}
