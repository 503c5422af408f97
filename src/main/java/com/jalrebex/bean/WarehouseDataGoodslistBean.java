package com.jalrebex.bean;

import java.io.Serializable;

public class WarehouseDataGoodslistBean implements Serializable{

	private static final long serialVersionUID = 4015999406247509409L;
	private String id;
	private String name;
	private String price;
	private String salesVolume;
	private String collectionQuantity;
	private String store;
	private String time;
	private String[] imgs;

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
}
