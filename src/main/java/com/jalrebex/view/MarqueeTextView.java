/*
 * TextView that always reports itself focused.
 */
package com.jalrebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：始终当作有焦点，使 marquee 一直滚动
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		// Returning true no matter what lets the marquee keep running while another view holds
		// real focus. Marquee also needs ellipsize and single-line settings, which this class does
		// not set.
		return true;
	}
}
