/*
 * Serializable data part that carries the list of goods category entries under the property
 * goodsCategory. The setter stores the caller's list itself, and the field stays null until set.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class LabelDataBean implements Serializable {

	private static final long serialVersionUID = -6853609224272316990L;
	private List<LabelDatagoodsCategoryBean> goodsCategory;

	public List<LabelDatagoodsCategoryBean> getGoodsCategory() {
		return goodsCategory;
	}

	public void setGoodsCategory(List<LabelDatagoodsCategoryBean> goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	

}
