/*
 * A Serializable description of one bank card entry, with every value held as a String. Nothing
 * here parses or validates the values, so callers must interpret codes and flags themselves.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class BankcardDataBankListBean implements Serializable{

	private static final long serialVersionUID = 859730346639387007L;
	private String bankId;
	private String bankType;
	private String bankCode;
	private String name;
	/**
	 * Stored as text rather than a boolean, so its meaning depends on the value the string
	 * carries.
	 */
	private String isDefault;
	private String bankLogo;

	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getBankType() {
		return bankType;
	}
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
}
