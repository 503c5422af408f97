/*
 * Serializable pair of a category id and a name, both kept as strings and reached only through
 * plain getters and setters.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class LabelDatagoodsCategoryBean implements Serializable{

	private static final long serialVersionUID = 3783287731730091309L;
	private String id;
	private String name;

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
}
