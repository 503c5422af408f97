/*
 * ViewPager page transformer that rotates each page by up to 90 degrees about the vertical edge it
 * shares with its neighbour, so two pages turn like the faces of a cube.
 */
package com.zallalix.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 广告翻页的立方体效果：页面绕贴近的一边转动
 */
public class CubeTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setRotationY(0);
			return;
		}
		// The outgoing left page pivots on its right edge and the right page on its left edge; for
		// example, position -0.5 rotates by -45 degrees around the right edge.
		page.setPivotX(position < 0 ? page.getWidth() : 0);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setRotationY(90f * position);
	}
}
