/*
 * A Serializable entry for one ranked shop that holds its id, name, order total, level, and logo
 * as strings. Any numeric comparison of the total or the level needs the caller to parse them
 * first.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class HerolistDataTopShopBean implements Serializable{

	private static final long serialVersionUID = -984071019276007924L;
	private String id;
	private String name;
	private String totleOrderQ;
	private String level;
	private String logo;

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
	public String getTotleOrderQ() {
		return totleOrderQ;
	}
	public void setTotleOrderQ(String totleOrderQ) {
		this.totleOrderQ = totleOrderQ;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
