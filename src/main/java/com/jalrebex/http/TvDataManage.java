/*
 * Keeps one lazily created instance holding the last LabelBean parsed by TvHttpRequestImpl;
 * getmLabelBean returns null until one is set.
 */
package com.jalrebex.http;

import com.jalrebex.bean.LabelBean;

public class TvDataManage {
	private LabelBean mLabelBean;
	private static TvDataManage instance = null;

	public static TvDataManage getInstance() {
		if (instance == null) {
			instance = new TvDataManage();
		}
		return instance;
	}

	/**
	 * 获取标签数据
	 */
	public LabelBean getmLabelBean() {
		return mLabelBean;
	}

	/**
	 * 设置标签数据
	 */
	public void setmLabelBean(LabelBean mLabelBean) {
		this.mLabelBean = mLabelBean;
	}

}
