/*
 * Keeps the latest non-null clientid extra from any received broadcast in a public static field
 * that other code can read.
 */
package com.getui.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个推消息接收：保存推送服务给本机的 clientid
 */
public class PushDemoReceiver extends BroadcastReceiver {

	public static String cid = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		String clientid = intent.getStringExtra("clientid");
		if (clientid != null) {
			cid = clientid;
		}
	}
}
