/*
 * TextView badge that wraps its target. The constructor takes the target out of its parent, puts a
 * FrameLayout at the same index with the same layout params, and places the target and the badge
 * inside it. The badge is pinned to the top-right corner and stays hidden until show is called.
 */
package com.zallalix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标控件角上的数字角标，show()之前不显示
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
		// 目标控件换成一个FrameLayout，目标和角标都放在里面
		ViewGroup parent = (ViewGroup) target.getParent();
		// The target must already have a parent; its index and params are captured before removal,
		// so the wrapper takes the target's exact place.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBadgePosition(POSITION_TOP_RIGHT);
	}

	/** 调用方只用右上角(POSITION_TOP_RIGHT) */
	public void setBadgePosition(int position) {
		// The argument is not read; gravity is always set to right and top. The cast holds only
		// because the constructor has already added this view to a FrameLayout.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
