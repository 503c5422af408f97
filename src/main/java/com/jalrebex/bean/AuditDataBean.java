/*
 * Serializable data part that keeps one list of goods entries under the property goodslist. The
 * setter stores the given list reference as is, and it stays null until set.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class AuditDataBean implements Serializable{
	private static final long serialVersionUID = 3690948542495519702L;
	private List<AuditDataGoodslistBean> goodslist;

	public List<AuditDataGoodslistBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<AuditDataGoodslistBean> goodslist) {
		this.goodslist = goodslist;
	}

	
}
