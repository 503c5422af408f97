/*
 * Converts between dp and px using the display density, rounding by adding 0.5 before truncating:
 * 10 dp at density 2.0 gives 20 px.
 */
package com.zallalix.application;

import android.content.Context;

/**
 * px 与 dp 换算
 */
public class FlowersApp {

	public static int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static int Px2Dp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
}
