/*
 * Serializable cart bean that holds the total product quantity and total price as strings, plus
 * the list of cart items. The accessors only store and return values. Nothing here recomputes the
 * totals from the item list, so the two can differ if they are set separately.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车的bean
 */
public class FragmentPage2_Cart implements Serializable{
	
	private static final long serialVersionUID = -647356865686416176L;
	private String totalProductQuantity;
	private String totalProductPrice;
	private List<FragmentPage2_cartItemList> cartItemList;
	public String getTotalProductQuantity() {
		return totalProductQuantity;
	}
	public void setTotalProductQuantity(String totalProductQuantity) {
		this.totalProductQuantity = totalProductQuantity;
	}
	public String getTotalProductPrice() {
		return totalProductPrice;
	}
	public void setTotalProductPrice(String totalProductPrice) {
		this.totalProductPrice = totalProductPrice;
	}
	public List<FragmentPage2_cartItemList> getCartItemList() {
		return cartItemList;
	}
	public void setCartItemList(List<FragmentPage2_cartItemList> cartItemList) {
		this.cartItemList = cartItemList;
	}
	
}
