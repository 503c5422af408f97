/*
 * Holds just a name String, the element type of the specification lists in the product detail
 * beans.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class Product_details_specificationValue implements Serializable{

	private static final long serialVersionUID = 95307443483646612L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
