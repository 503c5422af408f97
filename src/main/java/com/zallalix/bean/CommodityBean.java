/*
 * Wraps only a list of CommodityDataBean entries. AreaDataBean and Home1CommodityDataBean extend
 * that element type.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityBean implements Serializable{

	private static final long serialVersionUID = -1437315650204838039L;
	private List<CommodityDataBean> data;

	public List<CommodityDataBean> getData() {
		return data;
	}
	public void setData(List<CommodityDataBean> data) {
		this.data = data;
	}
}
