// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager, which no registry serves.
// There is no push server here: initialize() gives this install a client id of its own (made once,
// kept in the "getui" preferences) and hands it to the app's push receiver as Getui does, in a
// broadcast "com.igexin.sdk.action.clientid" with the extras action = 10002 (GET_CLIENTID) and
// "clientid". No message is ever pushed. Only the members the app calls.
package com.igexin.sdk;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PushManager {

	private static PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("getui", 0);
		String clientid = prefs.getString("clientid", null);
		if (clientid == null) {
			clientid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientid).commit();
		}
		Intent intent = new Intent("com.igexin.sdk.action.clientid");
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientid);
		context.sendBroadcast(intent);
	}
}
