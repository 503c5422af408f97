/*
 * Holds three strings for one activity-area entry: id, homePicture and goodsImage. Each is null
 * until set, and is reached through getters and setters of matching names.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class ActivityareaDataBean implements Serializable{

	private static final long serialVersionUID = -3384852067848040963L;
	private String id;
	private String homePicture;
	private String goodsImage;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHomePicture() {
		return homePicture;
	}
	public void setHomePicture(String homePicture) {
		this.homePicture = homePicture;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
}
