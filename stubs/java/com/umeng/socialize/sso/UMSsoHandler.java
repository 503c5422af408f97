// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.sso.UMSsoHandler), which no registry
// serves in this form. No SSO client is reached, so a returning result changes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	/** Adds the platform to the SDK; with no sign-in service reachable there is nothing to set up. */
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
