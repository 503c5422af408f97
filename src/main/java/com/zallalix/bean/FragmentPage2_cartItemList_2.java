/*
 * Adds nothing to FragmentPage2_cartItemList; only its serialVersionUID differs.
 */
package com.zallalix.bean;

/**
 * 预订购物车中的一行（与 FragmentPage2_cartItemList 相同）
 */
public class FragmentPage2_cartItemList_2 extends FragmentPage2_cartItemList {

	private static final long serialVersionUID = 1L;
}
