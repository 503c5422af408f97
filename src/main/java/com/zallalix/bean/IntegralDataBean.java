/*
 * Holds one points entry: source, integrate and signDate. All three are strings, so numbers and
 * dates must be parsed before use.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class IntegralDataBean implements Serializable{

	private static final long serialVersionUID = -3267464382955626677L;
	private String source;
	private String integrate;
	private String signDate;

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getIntegrate() {
		return integrate;
	}
	public void setIntegrate(String integrate) {
		this.integrate = integrate;
	}
	public String getSignDate() {
		return signDate;
	}
	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
}
