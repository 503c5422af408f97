/*
 * Shows the most recently fed product names as TextViews of random size, colour and position,
 * which grow or shrink into place while fading in. feedKeyword appends to two parallel lists,
 * go2Show rebuilds all children from the tail of those lists, and rubKeywords empties both. Each
 * TextView carries its id as its tag and sends clicks to the single item listener.
 */
package com.zallalix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘动的关键字：把送来的商品名称随机摆在视图里，点一个名称交给点击监听者（名称即TextView的文字）
 */
public class KeywordsView extends FrameLayout {

	public static final int MAX = 15; // 一次最多显示的关键字
	public static final int ANIMATION_OUT = 2;
	private static final int[] COLORS = { Color.parseColor("#ff6666"), Color.parseColor("#4caf50"),
			Color.parseColor("#2196f3"), Color.parseColor("#ff9800"), Color.parseColor("#9c27b0") };

	private List<String> keywords = new ArrayList<String>();
	/**
	 * Stays index-aligned with keywords because feedKeyword rejects blank names before adding to
	 * either list, so it always adds to both or to neither.
	 */
	private List<String> ids = new ArrayList<String>();
	private long duration = 800;
	private OnClickListener itemClickListener;
	private Random random = new Random();

	public KeywordsView(Context context) {
		super(context);
	}

	public KeywordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/** 送入一个关键字（商品名称与商品id），下次go2Show时显示 */
	public void feedKeyword(String keyword, String id) {
		if (keyword == null || keyword.trim().length() == 0) {
			return;
		}
		keywords.add(keyword);
		ids.add(id);
	}

	/** 清空已送入的关键字 */
	public void rubKeywords() {
		keywords.clear();
		ids.clear();
	}

	/** 换成最近送入的关键字（最多MAX个），随机摆放并带动画显示 */
	public void go2Show(int animType) {
		// With nothing fed, the old children stay up. The lists are never cleared here, so a later
		// call shows this tail again plus any newer names.
		if (keywords.isEmpty()) {
			return;
		}
		removeAllViews();
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : width;
		// Only the last MAX names are shown, one per row: with 20 names and a height of 600, from
		// is 5, count is 15 and each row is 40 pixels.
		int from = Math.max(0, keywords.size() - MAX);
		int count = keywords.size() - from;
		int rowHeight = Math.max(1, height / count);
		for (int i = from; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			text.setTag(ids.get(i));
			text.setTextSize(14 + random.nextInt(8));
			text.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			text.setGravity(Gravity.CENTER);
			text.setOnClickListener(itemClickListener);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Each name starts somewhere in the left two thirds of the width; Math.max keeps the
			// bound passed to nextInt positive.
			params.leftMargin = random.nextInt(Math.max(1, width * 2 / 3));
			params.topMargin = (i - from) * rowHeight;
			addView(text, params);
			text.startAnimation(animation(animType));
		}
	}

	private Animation animation(int animType) {
		AnimationSet set = new AnimationSet(true);
		// ANIMATION_OUT scales each name down from twice its size to normal, and any other type
		// scales it up from zero, in both cases about the view's centre.
		float scale = animType == ANIMATION_OUT ? 2f : 0f;
		set.addAnimation(new ScaleAnimation(scale, 1f, scale, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}
}
