/*
 * Carries only a sortLetters String, set and read through one accessor pair; it starts null.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class PersonDto implements Serializable{

	private static final long serialVersionUID = -2268601415348615301L;
	private String sortLetters;

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
