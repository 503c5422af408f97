/*
 * Carries one title and content pair, the element type of the list held by NewsBean; both are
 * plain Strings, null until set.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class NewsDataBean implements Serializable{

	private static final long serialVersionUID = 4365383907463761803L;
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
