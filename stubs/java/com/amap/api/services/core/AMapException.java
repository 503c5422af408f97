// Stand-in for the AMap (高德) search SDK's com.amap.api.services.core.AMapException and its result
// codes. Only the members the app calls.
package com.amap.api.services.core;

public class AMapException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int CODE_AMAP_SUCCESS = 1000;
	public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;
}
