/*
 * Converts dp to pixels using the display density: 40 dp at density 2 gives 80 pixels.
 */
package com.zallalix.widget;

import android.content.Context;

/**
 * 滚轮控件用到的尺寸换算
 */
public class Utils {

	/**
	 * 把以dp计的长度换成像素（滚轮每行的高度）
	 */
	public static float dpToPixel(Context context, float val) {
		float density = context.getResources().getDisplayMetrics().density;
		return val * density;
	}
}
