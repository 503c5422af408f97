/*
 * Serializable status/message/data reply whose data field is typed as BankcardDataBankListBean,
 * the same payload type the bank card list uses.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class WithdrawalsBean implements Serializable{

	private static final long serialVersionUID = -2921324904423329158L;
	private String status;
	private String message;
	/**
	 * Null until setData stores a payload.
	 */
	private BankcardDataBankListBean data;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public BankcardDataBankListBean getData() {
		return data;
	}
	public void setData(BankcardDataBankListBean data) {
		this.data = data;
	}
}
