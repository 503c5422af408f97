/*
 * Plain pair of an int image value and a display name; unlike the other beans it is not
 * Serializable.
 */
package com.zallalix.bean;

public class Info {
	private int image;
	private String show_name;
	public String getShow_name() {
		return show_name;
	}
	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	
}
