/*
 * Serializable data part holding the list of recommended shop entries under the property
 * recommendedShop. The setter keeps the reference it is given, and the field is null until a list
 * is assigned.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendDataBean implements Serializable{
	private static final long serialVersionUID = 6913575880693895257L;
	private List<RecommendDataRecommendedShopBean> recommendedShop;

	public List<RecommendDataRecommendedShopBean> getRecommendedShop() {
		return recommendedShop;
	}

	public void setRecommendedShop(
			List<RecommendDataRecommendedShopBean> recommendedShop) {
		this.recommendedShop = recommendedShop;
	}
	
}
