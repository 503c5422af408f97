/*
 * Adds nothing to CommodityDataBean; only its serialVersionUID differs.
 */
package com.zallalix.bean;

/**
 * 首页热销推荐的一件商品（与 CommodityDataBean 相同）
 */
public class Home1CommodityDataBean extends CommodityDataBean {

	private static final long serialVersionUID = 1L;
}
