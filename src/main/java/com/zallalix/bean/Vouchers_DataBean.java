/*
 * Describes one voucher by voucherId, money, effectiveData, source and state, all as Strings.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Vouchers_DataBean implements Serializable{

	private static final long serialVersionUID = 3801458548782516070L;
	private String voucherId;
	/**
	 * Amount held as text; any sum or comparison needs parsing, which fails on null or non-numeric
	 * values.
	 */
	private String money;
	private String effectiveData;
	private String source;
	/**
	 * Stored verbatim, with no check on allowed values.
	 */
	private String state;

	public String getVoucherId() {
		return voucherId;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getEffectiveData() {
		return effectiveData;
	}
	public void setEffectiveData(String effectiveData) {
		this.effectiveData = effectiveData;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
