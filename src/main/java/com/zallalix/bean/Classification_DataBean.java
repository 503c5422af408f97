/*
 * Holds two strings for one classification: a name and a sign. Both are null until they are set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Classification_DataBean implements Serializable{

	private static final long serialVersionUID = -1398971320237101793L;
	private String name;
	private String sign;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
