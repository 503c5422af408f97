/*
 * Groups a named specification with its list of Product_details_specificationValue entries, the
 * same item type that Product_details_productSet keeps in specificationValueStore.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class Product_details_specificationSet implements Serializable{

	private static final long serialVersionUID = -1150530789114461315L;
	private String name;
	private List<Product_details_specificationValue> specification;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Product_details_specificationValue> getSpecification() {
		return specification;
	}
	public void setSpecification(List<Product_details_specificationValue> specification) {
		this.specification = specification;
	}
}
