/*
 * Serializable wrapper for one list of bank type entries under the property bankType. The setter
 * keeps the caller's list reference without copying it.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class BankDataBean implements Serializable {

	private static final long serialVersionUID = -8903097627940548967L;
	private List<BankTypeBean> bankType;

	public List<BankTypeBean> getBankType() {
		return bankType;
	}

	public void setBankType(List<BankTypeBean> bankType) {
		this.bankType = bankType;
	}
	
	
}
