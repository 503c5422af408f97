/*
 * Makes every ViewPager page change run for the same fixed time: both startScroll overloads pass
 * mScrollDuration to Scroller, so any duration a caller asks for is ignored.
 */
package com.zallalix.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * 控制ViewPager翻页速度的Scroller：每次翻页用固定的时长
 */
public class ViewPagerScroller extends Scroller {

	private int mScrollDuration = 1000; // 翻页时长(毫秒)

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}
}
