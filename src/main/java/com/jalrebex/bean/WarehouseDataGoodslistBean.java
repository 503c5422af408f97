/*
 * Adds only its own serialVersionUID; every field comes from the parent.
 */
package com.jalrebex.bean;

/**
 * 仓库中的一件商品（与 AuditDataGoodslistBean 相同）
 */
public class WarehouseDataGoodslistBean extends AuditDataGoodslistBean {

	private static final long serialVersionUID = 1L;
}
