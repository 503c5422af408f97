/*
 * Holds one followed item: id, name, img, price and stock as strings, plus an int sum.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class MyPayattentionto_Cart implements Serializable{

	private static final long serialVersionUID = -4279581485348886571L;
	private String id;
	private String name;
	private String img;
	private String price;
	private String stock;
	/**
	 * sum is the only primitive field, so it starts at 0, while the string fields start at null.
	 * Stock stays text, so comparing sum against it needs a parse, for example "5" becomes 5.
	 */
	private int sum;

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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
}
