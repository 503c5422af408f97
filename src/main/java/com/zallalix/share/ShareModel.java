/*
 * Serializable holder for the title, text, image URL and link of a share; SharePopupWindow copies
 * these four values into ShareSDK share parameters.
 */
package com.zallalix.share;

import java.io.Serializable;

/**
 * 分享的内容：标题、文字、图片地址和链接
 */
public class ShareModel implements Serializable {

	/**
	 * Kept fixed so that serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 4725638290573150176L;
	private String title;
	private String text;
	private String imageUrl;
	private String url;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
