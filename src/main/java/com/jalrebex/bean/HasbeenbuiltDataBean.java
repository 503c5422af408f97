/*
 * Serializable data part that keeps one list of goods entries under the property goodslist. The
 * setter stores the caller's list reference, and the field is null until then.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class HasbeenbuiltDataBean implements Serializable{
	private static final long serialVersionUID = 3690948542495519702L;
	private List<HasbeenbuiltDataGoodslistBean> goodslist;

	public List<HasbeenbuiltDataGoodslistBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<HasbeenbuiltDataGoodslistBean> goodslist) {
		this.goodslist = goodslist;
	}
	
}
