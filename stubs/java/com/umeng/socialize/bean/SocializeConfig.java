// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.bean.SocializeConfig), which no registry
// serves in this form. No sign-in is ever started, so no SSO handler waits for a result.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
