/*
 * GridView that measures its height with no upper limit, so inside a scrolling parent it grows to
 * fit all rows instead of scrolling on its own.
 */
package com.jalrebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 商品图片格子：放在可滚动的表单里，按全部内容的高度显示
 */
public class DragGrid extends GridView {

	public DragGrid(Context context) {
		super(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
		// bits carry the mode. AT_MOST with this size lets the grid report its full content
		// height. Width is passed through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
