/*
 * Declares only its own serialVersionUID; every other member is inherited.
 */
package com.zallalix.bean;

/**
 * 搜索结果的一件商品（与 CommodityDataBean 相同）
 */
public class Search_DataBean extends CommodityDataBean {

	private static final long serialVersionUID = 1L;
}
