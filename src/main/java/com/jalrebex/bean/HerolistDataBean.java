/*
 * Serializable data part holding the list of top shop entries under the property topShop. The
 * setter stores the given reference without copying it.
 */
package com.jalrebex.bean;

import java.io.Serializable;
import java.util.List;

public class HerolistDataBean implements Serializable{
	private static final long serialVersionUID = -1773595956808358871L;
	private List<HerolistDataTopShopBean> topShop;

	public List<HerolistDataTopShopBean> getTopShop() {
		return topShop;
	}

	public void setTopShop(List<HerolistDataTopShopBean> topShop) {
		this.topShop = topShop;
	}

}
