/*
 * Serializable data part that keeps one list of goods entries under the property goodslist. The
 * setter stores the caller's list reference, and the field is null until then.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class WarehouseDataBean implements Serializable{
	private static final long serialVersionUID = 3690948542495519702L;
	private List<WarehouseDataGoodslistBean> goodslist;

	public List<WarehouseDataGoodslistBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<WarehouseDataGoodslistBean> goodslist) {
		this.goodslist = goodslist;
	}

}
