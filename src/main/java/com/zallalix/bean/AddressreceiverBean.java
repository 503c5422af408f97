/*
 * Holds one receiver's id, name, mobile, address, zipCode and isdefault, all as strings.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class AddressreceiverBean implements Serializable{

	private static final long serialVersionUID = 4274828776662167193L;
	private String id;
	private String name;
	private String mobile;
	private String address;
	private String zipCode;
	/**
	 * The default flag is text, not a boolean, so callers must compare its string value; under
	 * bean naming rules the accessors getIsdefault and setIsdefault define a property named
	 * isdefault.
	 */
	private String isdefault;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
