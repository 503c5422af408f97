/*
 * Adds nothing to CommodityDataBean; only its serialVersionUID differs.
 */
package com.zallalix.bean;

/**
 * 活动专区的一件商品（与 CommodityDataBean 相同）
 */
public class AreaDataBean extends CommodityDataBean {

	private static final long serialVersionUID = 1L;
}
