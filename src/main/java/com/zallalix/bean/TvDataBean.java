/*
 * Holds a type, content and imgpath triple as Strings, the element type of TvBean's data list; no
 * value is checked or transformed by the accessors.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class TvDataBean implements Serializable{

	private static final long serialVersionUID = -4030864587232368311L;
	private String type;
	private String content;
	private String imgpath;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
