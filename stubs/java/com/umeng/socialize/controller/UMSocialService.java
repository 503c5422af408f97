// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.controller.UMSocialService), which no
// registry serves in this form. No sign-in service can be reached here: an authorisation starts and
// is answered with cancel, and user info is answered with "not authorised" and no data. It never
// pretends a sign-in succeeded. Only the members the app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

public class UMSocialService {

	// Umeng's StatusCode.ST_CODE_SDK_NO_OAUTH
	private static final int ST_CODE_SDK_NO_OAUTH = -101;

	private SocializeConfig config = new SocializeConfig();

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onCancel(platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		listener.onComplete(ST_CODE_SDK_NO_OAUTH, null);
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
