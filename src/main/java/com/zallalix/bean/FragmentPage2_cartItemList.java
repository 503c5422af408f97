/*
 * Holds one shopping-cart row: cart item, product and goods ids, product name and price, quantity,
 * image, item type and minByCount.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class FragmentPage2_cartItemList implements Serializable{

	private static final long serialVersionUID = 727576374456061944L;
	private String cartItemId;
	private String productId;
	private String productName;
	private String productPrice;
	/**
	 * Quantity, minByCount and productPrice are strings, so callers parse them before comparing or
	 * computing totals. For example, quantity "3" at price "12.50" must become numbers before
	 * multiplying.
	 */
	private String quantity;
	private String goodsImage;
	private String cartItemType;
	private String minByCount;
	private String goodsId;

	/**
	 * All accessors follow bean naming, so renaming a field or accessor also renames its property.
	 * FragmentPage2_cartItemList_2 inherits every one of them.
	 */
	public String getCartItemId() {
		return cartItemId;
	}
	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getCartItemType() {
		return cartItemType;
	}
	public void setCartItemType(String cartItemType) {
		this.cartItemType = cartItemType;
	}
	public String getMinByCount() {
		return minByCount;
	}
	public void setMinByCount(String minByCount) {
		this.minByCount = minByCount;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
