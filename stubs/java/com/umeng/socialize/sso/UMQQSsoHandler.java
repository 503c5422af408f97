// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.sso.UMQQSsoHandler), which no registry
// serves in this form: the QQ sign-in handler. No QQ client is reached, so the app id and key go
// nowhere.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
