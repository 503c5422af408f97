/*
 * Serializable data part holding a list of bank card entries under the property bankList. It is
 * null until the setter stores the caller's list reference.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class BankcardDataBean implements Serializable{
	private static final long serialVersionUID = 5022358083229270497L;
	private List<BankcardDataBankListBean> bankList;

	public List<BankcardDataBankListBean> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankcardDataBankListBean> bankList) {
		this.bankList = bankList;
	}

}
