/*
 * Serializable data part holding a list of entries under the property witemList. The field is null
 * until set, and the setter stores the caller's list reference unchanged.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class InthepresentDataBean implements Serializable{

	private static final long serialVersionUID = -6946148555337727550L;
	private List<InthepresentDatawitemListBean> witemList;

	public List<InthepresentDatawitemListBean> getWitemList() {
		return witemList;
	}

	public void setWitemList(List<InthepresentDatawitemListBean> witemList) {
		this.witemList = witemList;
	}
	
}
