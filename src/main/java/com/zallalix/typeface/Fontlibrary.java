/*
 * Eagerly built shared instance whose mTypeface loads the STXINGKA font from assets anew on every
 * call.
 */
package com.zallalix.typeface;

import android.content.Context;
import android.graphics.Typeface;

public class Fontlibrary {

	// 静态内部实例
	private final static Fontlibrary M_TYPEFACE = new Fontlibrary();

	// 获取实例的静态方法
	public static Fontlibrary getInstance() {
		return M_TYPEFACE;
	}

	// 返回字体
	public Typeface mTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/STXINGKA.ttf");
	}
}
