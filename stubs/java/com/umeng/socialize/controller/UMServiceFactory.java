// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.controller.UMServiceFactory), which no
// registry serves in this form.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
