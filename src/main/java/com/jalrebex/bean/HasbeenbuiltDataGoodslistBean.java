package com.jalrebex.bean;

import java.io.Serializable;

public class HasbeenbuiltDataGoodslistBean implements Serializable{

	private static final long serialVersionUID = -1956587168487262028L;
	private String id;
	private String name;
	private String price;
	private String salesVolume;
	private String collectionQuantity;
	private String store;
	private String time;
	private String[] imgs;
	private String istime;
	private String remark;
	private String goodsType;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSalesVolume() {
		return salesVolume;
	}
	public void setSalesVolume(String salesVolume) {
		this.salesVolume = salesVolume;
	}
	public String getCollectionQuantity() {
		return collectionQuantity;
	}
	public void setCollectionQuantity(String collectionQuantity) {
		this.collectionQuantity = collectionQuantity;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String[] getImgs() {
		return imgs;
	}
	public void setImgs(String[] imgs) {
		this.imgs = imgs;
	}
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
