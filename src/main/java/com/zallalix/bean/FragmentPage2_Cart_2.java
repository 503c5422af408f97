/*
 * Serializable cart bean shaped like FragmentPage2_Cart but with FragmentPage2_cartItemList_2
 * entries. Totals are strings that are stored and returned unchanged. They are not derived from
 * the item list.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车的bean
 */
public class FragmentPage2_Cart_2 implements Serializable{
	
	/**
	 * Same version identifier as FragmentPage2_Cart, though the item list type differs.
	 */
	private static final long serialVersionUID = -647356865686416176L;
	private String totalProductQuantity;
	private String totalProductPrice;
	private List<FragmentPage2_cartItemList_2> cartItemList;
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
	public List<FragmentPage2_cartItemList_2> getCartItemList() {
		return cartItemList;
	}
	public void setCartItemList(List<FragmentPage2_cartItemList_2> cartItemList) {
		this.cartItemList = cartItemList;
	}
	
}
