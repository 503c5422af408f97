/*
 * Pairs a status and a message with a single AddressreceiverBean, not a list. The receiver is null
 * until it is set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class AddressBean implements Serializable{

	/**
	 * Fixed so that serialized copies stay readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -1262188993530148336L;
	private String status;
	private String message;
	private AddressreceiverBean receiver;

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
	public AddressreceiverBean getReceiver() {
		return receiver;
	}
	public void setReceiver(AddressreceiverBean receiver) {
		this.receiver = receiver;
	}
}
