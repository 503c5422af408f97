/*
 * Hosts FragmentPage2 in the fragement_main container of a title-less activity.
 */
package com.zallalix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.zallalix.R;
import com.zallalix.fregment.FragmentPage2;

/**
 * 购物车界面：和首页“购物车”标签同一个FragmentPage2
 */
public class CartActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cartactivity);
		// Only on a fresh start. After recreation the fragment manager restores the existing
		// FragmentPage2, and replacing it would throw that instance away for a new one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragement_main, new FragmentPage2()).commit();
		}
	}
}
