/*
 * A single no-argument, no-result callback that one screen can call on another.
 */
package com.zallalix.Interface;

/**
 * 页面之间的按钮回调
 */
public interface IBtnCallListener {
	void transfermsg();
}
