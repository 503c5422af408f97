// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry serves. There is no
// share service here: every platform's share answers cancel (see Platform). Only the members the
// app calls, plus getPlatform for the app's share window.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	// nothing to set up or release: no share service is reached
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform();
	}
}
