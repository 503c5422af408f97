/*
 * Serializable receiver-detail response that holds message, status, area id and display name
 * strings plus one nested receiver bean. All accessors pass values through unchanged.
 */
package com.zallalix.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 *收货人详情
 *
 */
public class ReceiverDetailBean implements Serializable{

	private static final long serialVersionUID = 2891451225556023243L;
	private String message,status,receiverAreaId,displayName;
	
	/**
	 * The Jackson annotation binds the JSON key receiver to this private field. The mapping is
	 * tied to the annotation rather than the field name, so renaming the field keeps the binding
	 * only while the annotation value stays receiver.
	 */
	@JsonProperty("receiver")
	private AddressreceiverBean receiver;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public AddressreceiverBean getReceiver() {
		return receiver;
	}
	public void setReceiver(AddressreceiverBean receiver) {
		this.receiver = receiver;
	}
	public String getReceiverAreaId() {
		return receiverAreaId;
	}
	public void setReceiverAreaId(String receiverAreaId) {
		this.receiverAreaId = receiverAreaId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	
}
