/*
 * Holds only a memberId string, which is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class LandDataBean implements Serializable{

	private static final long serialVersionUID = 99495263810145600L;
	private String memberId;

	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
