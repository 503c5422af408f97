/*
 * Callback that hands one result back as an untyped Object.
 */
package com.zallalix.download;

public interface ICallbackResult {
	
	void OnBackResult(Object result);
	
}
