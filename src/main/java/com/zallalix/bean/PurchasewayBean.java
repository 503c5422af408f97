/*
 * Serializable wrapper that keeps only the list of payment-method entries from a response. The
 * status and message keys in the sample JSON above have no field here.
 */
package com.zallalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购买方式
 *
 */
public class PurchasewayBean implements Serializable{

	/**
	 * 	{"status":"success",
	 * 	 "message":"操作成功",
	 * 	 "data":[{
	 * 				"paymentPluginId":"alipayPlugin",
	 * 				"paymentMethodId":"1"
	 * 			},
	 * 		   ]
	 * 	}
	 */
	private static final long serialVersionUID = 1049180265064680298L;
	private List<PurchasewaydataBean> data;
	public List<PurchasewaydataBean> getData() {
		return data;
	}
	public void setData(List<PurchasewaydataBean> data) {
		this.data = data;
	}
	
}
