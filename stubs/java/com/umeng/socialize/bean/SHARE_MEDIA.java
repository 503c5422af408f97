// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.bean.SHARE_MEDIA), which no registry
// serves in this form. Only the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ
}
