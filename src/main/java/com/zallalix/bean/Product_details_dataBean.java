/*
 * Serializable product-detail record that keeps scalar product text (stock, price, name,
 * introduction, default product id, minimum buy count and price) beside several lists of nested
 * beans for images, attributes, parameters, specifications, product variants and added services.
 * Every accessor stores or returns its value unchanged, so each list stays null until its setter
 * runs. No method links the scalar fields to the lists. For example, minByPrice is not computed
 * from productSet, and store is not summed from the variants.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下三级的item
 * 
 */
public class Product_details_dataBean implements Serializable{

	private static final long serialVersionUID = -6988541243522435177L;
	
	/**
	 * 库存
	 */
	private String store;
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	
	/**
	 * These accessors come before the price field's declaration; Java resolves fields regardless
	 * of order, so the placement has no effect.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	private String price;
	private String name;
	
	private List<Product_details_goodsImageList> goodsImageList;
	/**
	 * 商品简介
	 */
	private String introduction;
	/**
	 * 默认ID
	 */
	private String pefaultProductId;
	/**
	 * 货品属性  如：尺寸
	 */
	private List<Product_details_goodsAttributeSet> goodsAttributeSet;
	private List<Product_details_parameterList> parameterList;
	private List<Product_details_specificationSet> specificationSet;
	/**
	 * The list of product variants; nothing here checks that pefaultProductId matches an entry in
	 * it.
	 */
	private List<Product_details_productSet> productSet;
	
	/**
	 * Both minimums are strings, so callers must parse them before comparing them with a quantity
	 * or price.
	 */
	private String minByCount;
	private String minByPrice;
	
	private List<Product_addedServiceList> addedServiceList;
	
	
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen through this bean.
	 */
	public List<Product_details_goodsImageList> getGoodsImageList() {
		return goodsImageList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setGoodsImageList(
			List<Product_details_goodsImageList> goodsImageList) {
		this.goodsImageList = goodsImageList;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getPefaultProductId() {
		return pefaultProductId;
	}
	public void setPefaultProductId(String pefaultProductId) {
		this.pefaultProductId = pefaultProductId;
	}
	public List<Product_details_goodsAttributeSet> getGoodsAttributeSet() {
		return goodsAttributeSet;
	}
	public void setGoodsAttributeSet(
			List<Product_details_goodsAttributeSet> goodsAttributeSet) {
		this.goodsAttributeSet = goodsAttributeSet;
	}
	public List<Product_details_parameterList> getParameterList() {
		return parameterList;
	}
	public void setParameterList(
			List<Product_details_parameterList> parameterList) {
		this.parameterList = parameterList;
	}
	public List<Product_details_specificationSet> getSpecificationSet() {
		return specificationSet;
	}
	public void setSpecificationSet(
			List<Product_details_specificationSet> specificationSet) {
		this.specificationSet = specificationSet;
	}
	public List<Product_details_productSet> getProductSet() {
		return productSet;
	}
	public void setProductSet(List<Product_details_productSet> productSet) {
		this.productSet = productSet;
	}
	public String getMinByCount() {
		return minByCount;
	}
	public void setMinByCount(String minByCount) {
		this.minByCount = minByCount;
	}
	public String getMinByPrice() {
		return minByPrice;
	}
	public void setMinByPrice(String minByPrice) {
		this.minByPrice = minByPrice;
	}
	public List<Product_addedServiceList> getAddedServiceList() {
		return addedServiceList;
	}
	public void setAddedServiceList(
			List<Product_addedServiceList> addedServiceList) {
		this.addedServiceList = addedServiceList;
	}
	
}
