/*
 * A Serializable record that holds an amount, a time, a bank name, code, and logo, and an account
 * holder name. All values are strings, and none are parsed or formatted here.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class InthepresentDatawitemListBean implements Serializable{

	private static final long serialVersionUID = -59891225269780261L;
	/**
	 * The amount is kept as text, so no rounding or number conversion happens in this bean.
	 */
	private String momey;
	private String time;
	private String bankName;
	private String bankCode;
	private String householderName;
	private String bankLogo;

	public String getMomey() {
		return momey;
	}
	public void setMomey(String momey) {
		this.momey = momey;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getHouseholderName() {
		return householderName;
	}
	public void setHouseholderName(String householderName) {
		this.householderName = householderName;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
}
