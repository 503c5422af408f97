/*
 * Pairs a status and a message with a single MemberBean. The member field is null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class MemberDetailBean implements Serializable{

	/**
	 * Fixed so that serialized copies stay readable for as long as the value is unchanged.
	 */
	private static final long serialVersionUID = -1709926815698659210L;
	private String status;
	private String message;
	private MemberBean member;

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
	public MemberBean getMember() {
		return member;
	}
	public void setMember(MemberBean member) {
		this.member = member;
	}
}
