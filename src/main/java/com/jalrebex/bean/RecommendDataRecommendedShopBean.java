/*
 * Only its serialVersionUID is new; every field and accessor is inherited.
 */
package com.jalrebex.bean;

/**
 * 我推荐的一家店铺（与 HerolistDataTopShopBean 相同）
 */
public class RecommendDataRecommendedShopBean extends HerolistDataTopShopBean {

	private static final long serialVersionUID = 1L;
}
