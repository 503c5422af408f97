/*
 * A Serializable shop summary that holds the shop name, area name, QR code, and logo as plain
 * strings. It has no validation or defaults, so unset fields stay null.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class FloristDataBase_Bean implements Serializable{

	private static final long serialVersionUID = -2008852410567463328L;
	private String shopName;
	private String areaName;
	private String qrCode;
	private String shopLogo;

	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getShopLogo() {
		return shopLogo;
	}
	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}
}
