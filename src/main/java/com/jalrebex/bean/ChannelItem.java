/*
 * One image cell for DragAdapter. name holds a URL or a local path, id holds a form field name,
 * and orderId holds the position. DragAdapter.remove rewrites id and orderId whenever an item is
 * deleted.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable{

	private static final long serialVersionUID = -3934361518188750436L;
	private String id;
	private String name;
	private int orderId;
	private int selected;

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
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
