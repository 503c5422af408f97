/*
 * A ListView used as a picker wheel. Top and bottom padding of (height - row height)/2 let even
 * the first and last rows reach the middle, and each time scrolling goes idle the child nearest
 * the middle is scrolled there. Only when an idle pass finds a row already centred is that row
 * stored as the selected position and OnEndFlingListener called. setSelection and
 * getSelectedItemPosition use that stored position rather than ListView's own.
 */
package com.zallalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 竖向滚动的选择列表：停下时把最靠近中间的一项滚到正中，这一项就是选中项，并通知OnEndFlingListener
 */
public class TosGallery extends ListView {

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	public static class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private OnEndFlingListener mOnEndFlingListener;
	private int mSelectedPosition = 0;

	public TosGallery(Context context) {
		this(context, null);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setVerticalScrollBarEnabled(false);
		setClipToPadding(false);
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					scrollToCenter();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		mOnEndFlingListener = listener;
	}

	@Override
	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	/** 选中项停在上留白之下，即正中（留白刚改过、列表还没重新测量时也是） */
	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
		// ListView adds its cached list padding, which only measure refreshes, to this offset;
		// subtracting that padding leaves the row's top at the current top padding.
		setSelectionFromTop(position, getPaddingTop() - getListPaddingTop());
	}

	public void setSelection(int position, boolean animate) {
		setSelection(position);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		centerPadding(getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerPadding(h);
	}

	/** 上下留白各为(高度-行高)/2，第一项和最后一项也能停在正中 */
	private void centerPadding(int height) {
		int item = getItemHeight();
		if (height > 0 && item > 0) {
			// For example, a height of 300 and a row of 60 give a pad of 120, so the centred row
			// spans 120 to 180; a row taller than the view gives a pad of 0.
			int pad = Math.max(0, (height - item) / 2);
			setPadding(0, pad, 0, pad);
			setSelection(mSelectedPosition);
		}
	}

	private int getItemHeight() {
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return 0;
		}
		// Only row 0 is sized, so every row is taken to have its height.
		View item = adapter.getView(0, null, this);
		if (item.getLayoutParams() != null && item.getLayoutParams().height > 0) {
			return item.getLayoutParams().height;
		}
		item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	private void scrollToCenter() {
		int center = getHeight() / 2;
		int best = -1;
		int distance = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int d = (child.getTop() + child.getBottom()) / 2 - center;
			if (best < 0 || Math.abs(d) < Math.abs(distance)) {
				best = i;
				distance = d;
			}
		}
		if (best < 0) {
			return;
		}
		if (distance != 0) {
			// When this scroll ends the list goes idle again and this method reruns. For example,
			// with a centre of 150 and the nearest child centred at 130, the list scrolls by -20,
			// and on the next pass the distance is 0.
			smoothScrollBy(distance, 200);
			return;
		}
		mSelectedPosition = getFirstVisiblePosition() + best;
		if (mOnEndFlingListener != null) {
			mOnEndFlingListener.onEndFling(this);
		}
	}
}
