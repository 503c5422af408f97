/*
 * Draws a vertical wheel of adapter rows with the current item centered between two lines, and
 * turns drags, flings and taps into a pixel position. setPosition clamps that position, picks the
 * nearest row as current and keeps the remainder in offset. scrollRunnable replays Scroller frames
 * into setPosition every 16 ms and ends with justify, which snaps offset back to zero. changeItem
 * notifies the changing listeners whenever the current item moves, including mid-drag. Row height
 * is measured once from the first adapter row and cached until a new adapter is set.
 */
package com.zallalix.cartview;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择控件：竖直排列适配器给出的条目，居中的一条为当前选中项；可拖动、快速滑动或点击条目，松手后对齐到最近的条目
 */
public class CartWheelView extends View {

	/**
	 * Length in ms of animated scrolls, used both by setCurrentItem(index, true) and by the snap
	 * in justify.
	 */
	private static final int SCROLL_DURATION = 300;
	/** 滚动动画每帧的间隔(ms) */
	private static final int FRAME_DELAY = 16;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * onMeasure sizes the view to itemHeight × visibleItems when unconstrained, and onDraw draws
	 * visibleItems / 2 + 1 rows on each side of the current one.
	 */
	private int visibleItems = 5;
	/**
	 * Cached row height in px; 0 means not measured yet, and setViewAdapter resets it.
	 */
	private int itemHeight = 0;
	/** 当前项相对居中位置的偏移(px)，正数表示内容上移 */
	private float offset = 0;
	/**
	 * One row view reused for every row: getItemView hands it back to the adapter as convertView,
	 * so each draw rebinds it before drawing.
	 */
	private View itemView;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private Paint linePaint;

	/**
	 * Called from changeItem in registration order each time the current item changes.
	 */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	/**
	 * Re-clamps the current item when the adapter reports a change, so a shrunken list does not
	 * leave currentItem past its end; an emptied list resets it to 0.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(currentItem);
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public CartWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CartWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartWheelView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		linePaint = new Paint();
		linePaint.setColor(0xFFFF6666);
		linePaint.setStrokeWidth(2);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops any running fling or snap so the finger takes over from the current
				// position.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous minus the new finger y, so dragging up gives a
				// positive value and moves the content up, matching offset's sign.
				setPosition(getPosition() + distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings from the current position with the velocity negated so a downward swipe
				// lowers the position; the bounds 0 and getMaxPosition keep it between the first
				// and last rows.
				scroller.fling(0, (int) getPosition(), 0, (int) -velocityY, 0, 0, 0, getMaxPosition());
				// Starts the frame loop; when the fling ends, scrollRunnable calls justify if
				// offset is non-zero.
				postDelayed(scrollRunnable, FRAME_DELAY);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int h = getItemHeight();
				// Converts the tap's distance from the center into whole rows: with h 40 and
				// height 200, a tap at y 190 gives (190 - 100) / 40 = 2.25, rounded to 2 rows
				// below the current item.
				int item = currentItem + Math.round((e.getY() - getHeight() / 2f) / h);
				// Taps beyond the first or last row are ignored.
				if (item >= 0 && item < getItemsCount()) {
					setCurrentItem(item, true);
				}
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Detaches the observer from the old adapter so its changes stop reaching this view.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Drops the reused row view and the cached height, since both came from the previous
		// adapter.
		itemView = null;
		itemHeight = 0;
		scroller.forceFinished(true);
		offset = 0;
		// Clamps the old index into the new list; an empty or null adapter resets it to 0.
		setCurrentItem(currentItem);
		// The measured height depends on the row height, so layout runs again.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		// With no rows the position is reset and no listener is notified.
		if (count == 0) {
			currentItem = 0;
			offset = 0;
			return;
		}
		// Clamps into range: with 10 rows, -3 becomes 0 and 12 becomes 9.
		index = Math.max(0, Math.min(index, count - 1));
		if (animated) {
			int from = (int) getPosition();
			// Scrolls from the current pixel position to index × row height; the current item
			// changes row by row through setPosition as the animation passes each midpoint, so
			// listeners also fire for the rows in between.
			scroller.startScroll(0, from, 0, index * getItemHeight() - from, SCROLL_DURATION);
			postDelayed(scrollRunnable, FRAME_DELAY);
		} else {
			scroller.forceFinished(true);
			offset = 0;
			// Jumps straight to the row; listeners fire once, and only if the index differs.
			changeItem(index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeItem(int index) {
		// The same index notifies nobody; listeners receive the old and new index after
		// currentItem is updated, so getCurrentItem inside a listener returns the new value.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private float getPosition() {
		// With row height 40, item 3 and offset -5 the position is 115.
		return currentItem * getItemHeight() + offset;
	}

	private int getMaxPosition() {
		// Position of the last row; 0 when there are zero or one rows, which pins both drags and
		// flings.
		return Math.max(0, getItemsCount() - 1) * getItemHeight();
	}

	/** 把内容移到 position(px)，当前项随之变为最靠近中间的条目 */
	private void setPosition(float position) {
		if (getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight();
		// Clamps first so the wheel cannot be dragged past the first or last row.
		position = Math.max(0, Math.min(position, getMaxPosition()));
		// Nearest row wins: with h 40, position 115 rounds 2.875 to 3 and leaves offset -5;
		// position 100 rounds 2.5 up to 3 with offset -20.
		int index = Math.round(position / h);
		offset = position - index * h;
		changeItem(index);
		invalidate();
	}

	/** 松手后对齐到当前项 */
	private void justify() {
		// An aligned wheel starts no animation.
		if (offset != 0) {
			int from = (int) getPosition();
			// Scrolls the remaining offset away so row currentItem is centered; the position stays
			// within half a row of it on the way, so the current item does not change.
			scroller.startScroll(0, from, 0, currentItem * getItemHeight() - from, SCROLL_DURATION);
			postDelayed(scrollRunnable, FRAME_DELAY);
		}
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset advances the Scroller to the current time and returns false once
			// it has finished.
			if (scroller.computeScrollOffset()) {
				setPosition(scroller.getCurrY());
				postDelayed(this, FRAME_DELAY);
			} else if (offset != 0) {
				justify();
			}
		}
	};

	private View getItemView(int index) {
		// Passes the last row view back as convertView with a null parent, so the adapter can
		// rebind one view instead of making one per row.
		itemView = viewAdapter.getItem(index, itemView, null);
		return itemView;
	}

	private int getItemHeight() {
		// Measures row 0 unconstrained, once; every row is assumed to share that height.
		if (itemHeight == 0 && getItemsCount() > 0) {
			View view = getItemView(0);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		// Without rows, or if row 0 measures 0, falls back to 40 dp, for example 80 px at density
		// 2, leaving the cache at 0 so a later call measures again.
		if (itemHeight == 0) {
			return (int) (40 * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width always comes from the parent spec.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Default height is visibleItems rows, for example 5 × 40 = 200 px; an exact spec replaces
		// it and an at-most spec caps it.
		int height = getItemHeight() * visibleItems;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		// Top edge of the centered row, which the two lines also mark.
		float top = getHeight() / 2f - h / 2f;
		int count = getItemsCount();
		// With 5 visible rows half is 3, so up to seven rows are drawn, one spare on each side for
		// rows sliding in while offset is non-zero.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Skips indexes before the first or after the last row, leaving blank space at the
			// ends.
			if (i < 0 || i >= count) {
				continue;
			}
			View view = getItemView(i);
			// The shared row view holds one row at a time, so it is rebound, measured and laid out
			// for each row just before drawing.
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), h);
			canvas.save();
			// Row i sits (i - currentItem) rows from the center, shifted up by offset: with h 40,
			// top 80 and offset 10, the row below the center is drawn at 110.
			canvas.translate(0, top + (i - currentItem) * h - offset);
			view.draw(canvas);
			canvas.restore();
		}
		// Lines are drawn after the rows so they stay on top.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes touches without reacting when disabled or empty, so parents never receive them.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// On release, snaps only if the detector did not handle the up event and no fling or snap
		// is running; a fling gets its snap from scrollRunnable instead.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}
}
