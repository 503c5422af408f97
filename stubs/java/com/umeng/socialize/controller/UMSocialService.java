// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.controller.UMSocialService), which no
// registry serves in this form. No sign-in service can be reached here: an authorisation starts and
// is answered with cancel, so the app never asks for user info after it. It never pretends a sign-in
// succeeded. Only the members the app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

public class UMSocialService {

	private SocializeConfig config = new SocializeConfig();

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onCancel(platform);
	}

	// called only after an authorisation completes, which never happens here
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
