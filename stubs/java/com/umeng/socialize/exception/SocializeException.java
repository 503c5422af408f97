// Stand-in for Umeng social SDK 4.x (com.umeng.socialize.exception.SocializeException), which no
// registry serves in this form.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
