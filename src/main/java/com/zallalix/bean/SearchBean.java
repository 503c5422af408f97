/*
 * Serializable wrapper around a data list of search result beans. The setter stores the list it is
 * given, and the getter returns that same list.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**data ，商品的数据集合
 * Search_DataBean 商品的数据
 */
public class SearchBean implements Serializable{

	private static final long serialVersionUID = 8834207266749597882L;
	
	private List<Search_DataBean> data;

	public List<Search_DataBean> getData() {
		return data;
	}

	public void setData(List<Search_DataBean> data) {
		this.data = data;
	}

}
