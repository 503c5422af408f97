/*
 * Adds no behavior: the constructor passes context and json straight to ChangeAddressDialog.
 */
package com.jalrebex.cartview;

import android.content.Context;

import com.zallalix.cartview.ChangeAddressDialog;

/**
 * 商家入驻的省、市、区选择框：与 ChangeAddressDialog 相同，json 为 area!getAllArea 的整个回复
 */
public class SellerAddressDialog extends ChangeAddressDialog {

	public SellerAddressDialog(Context context, String json) {
		super(context, json);
	}
}
