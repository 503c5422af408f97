/*
 * Describes one product set entry by id, price and store, plus a list of
 * Product_details_specificationValue items under specificationValueStore.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class Product_details_productSet implements Serializable{

	private static final long serialVersionUID = -4050745743894804241L;
	private String id;
	/**
	 * Price and store are Strings; no numeric parsing or range check is made here.
	 */
	private String price;
	private String store;
	/**
	 * Stored and returned by reference, without copying.
	 */
	private List<Product_details_specificationValue> specificationValueStore;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public List<Product_details_specificationValue> getSpecificationValueStore() {
		return specificationValueStore;
	}
	public void setSpecificationValueStore(List<Product_details_specificationValue> specificationValueStore) {
		this.specificationValueStore = specificationValueStore;
	}
}
