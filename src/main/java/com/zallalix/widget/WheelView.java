/*
 * Draws two lines across the picker at the top and bottom padding edges; with TosGallery's
 * centring padding, these lines bracket the selected row.
 */
package com.zallalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 日期滚轮：TosGallery加上中间选中行的上下两条线
 */
public class WheelView extends TosGallery {
	private Paint mLinePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.parseColor("#ff6666"));
		mLinePaint.setStrokeWidth(2);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The lines are drawn after the children so they lie over the rows, and they are skipped
		// when the padding leaves no gap between them.
		super.dispatchDraw(canvas);
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		if (bottom > top) {
			canvas.drawLine(0, top, getWidth(), top, mLinePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
		}
	}
}
