/*
 * Adds three string fields to the inherited goods fields and keeps its own serialVersionUID. All
 * values pass through unchanged.
 */
package com.jalrebex.bean;

/**
 * 在售的一件商品：AuditDataGoodslistBean 的各项，另有限时、备注和分类
 */
public class HasbeenbuiltDataGoodslistBean extends AuditDataGoodslistBean {

	private static final long serialVersionUID = -1956587168487262028L;
	private String istime;
	private String remark;
	private String goodsType;

	public String getIstime() {
		return istime;
	}
	public void setIstime(String istime) {
		this.istime = istime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
}
