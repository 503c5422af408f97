/*
 * Adds a full-width view pinned to the top of the activity's decor view so the status bar area can
 * be given a background. The constructor sizes the view and leaves it hidden.
 * setStatusBarTintEnabled shows or hides it. setStatusBarTintResource paints it only while it is
 * enabled, so call the enable method first.
 */
package com.jalrebex.Transparent;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 透明状态栏下，在状态栏位置铺一条着色的视图
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;
	private boolean mStatusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
		int height = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Below API 20 the height is read once from the system status_bar_height dimension. At API
		// 20 and above it stays 0 until the insets listener sets it from the window's top inset.
		if (resourceId > 0 && Build.VERSION.SDK_INT < 20) {
			height = activity.getResources().getDimensionPixelSize(resourceId);
		}
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		if (Build.VERSION.SDK_INT >= 20) {
			// 高度随窗口给出的状态栏高度
			mStatusBarTintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					v.getLayoutParams().height = insets.getSystemWindowInsetTop();
					v.requestLayout();
					return insets;
				}
			});
		}
		mStatusBarTintView.setVisibility(View.GONE);
		decorViewGroup.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarTintEnabled) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
