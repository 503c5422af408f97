/*
 * A ViewPager for use inside scrolling parents. On down it records the touch point and stops the
 * parent from intercepting; on up, a release near that point counts as a tap for
 * OnSingleTouchListener. Every event still reaches ViewPager, so paging works as usual.
 */
package com.zallalix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页广告的ViewPager：放在可滚动的页面里时自己处理横向滑动，轻点（没有滑动）时通知监听者
 */
public class ChildViewPager extends ViewPager {

	private float downX;
	private float downY;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// 按下时不让外层拦截滑动
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// 抬起点与按下点几乎相同，当作一次点击
			if (Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
				onSingleTouch();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
