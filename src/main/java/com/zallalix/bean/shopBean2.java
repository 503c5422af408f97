/*
 * Adds only a serialVersionUID to everything it inherits from shopBean.
 */
package com.zallalix.bean;

/**
 * 预订购物车中的一件商品（与 shopBean 相同）
 */
public class shopBean2 extends shopBean {

	private static final long serialVersionUID = 1L;
}
