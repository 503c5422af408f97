package com.zallalix.bean;

import java.io.Serializable;

public class shopBean2 implements Serializable{

	private static final long serialVersionUID = 839708186486862954L;
	private String shopId;
	private float shopPrice;
	private int shopNumber;
	private String shopName;
	private String shopPicture;
	private String cartItemType;
	private boolean choosed;

	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public float getShopPrice() {
		return shopPrice;
	}
	public void setShopPrice(float shopPrice) {
		this.shopPrice = shopPrice;
	}
	public int getShopNumber() {
		return shopNumber;
	}
	public void setShopNumber(int shopNumber) {
		this.shopNumber = shopNumber;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopPicture() {
		return shopPicture;
	}
	public void setShopPicture(String shopPicture) {
		this.shopPicture = shopPicture;
	}
	public String getCartItemType() {
		return cartItemType;
	}
	public void setCartItemType(String cartItemType) {
		this.cartItemType = cartItemType;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
