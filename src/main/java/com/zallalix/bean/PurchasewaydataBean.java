/*
 * Holds a paymentPluginId and a paymentMethodId, both Strings with plain getters and setters;
 * neither is checked against the other, and both start null.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class PurchasewaydataBean implements Serializable{

	private static final long serialVersionUID = 4298004212252068661L;
	private String paymentPluginId;
	private String paymentMethodId;

	public String getPaymentPluginId() {
		return paymentPluginId;
	}
	public void setPaymentPluginId(String paymentPluginId) {
		this.paymentPluginId = paymentPluginId;
	}
	public String getPaymentMethodId() {
		return paymentMethodId;
	}
	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}
}
