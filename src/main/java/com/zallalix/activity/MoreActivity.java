/*
 * Shows a grid of six shortcuts and opens a screen for the one tapped. Four shortcuts send a user
 * who is not logged in to LoginActivity instead. The login state is read from the "id" preferences
 * file on every tap, so a login made elsewhere takes effect without reopening this screen.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.adapter.Moreadapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更多：首页快捷入口的全部功能（鲜花城在底部的逛一逛）
 */
public class MoreActivity extends Activity {
	/**
	 * Private preferences file "id". An empty or missing "id" entry means no one is logged in.
	 */
	private SharedPreferences Loginid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.more);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		// Header height is width / 8, the same rule as the other screens; for example, 1080 px
		// gives 135 px.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		((TextView) findViewById(R.id.top_text)).setText("更多");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 与Moreadapter的图标顺序一致
		String[] ItemText = { "我的关注", "赚积分", "预订鲜花", "活动专区", "物流查询", "积分商城" };
		// Each map holds only the label. The adapter decides the icons, so position alone links a
		// label, an icon and a click target.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < ItemText.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", ItemText[i]);
			lstImageItem.add(map);
		}
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new Moreadapter(this, lstImageItem));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 我的关注、赚积分、物流查询、积分商城需要登录
				boolean login = !Loginid.getString("id", "").equals("");
				// Each position maps to one screen below. Positions 2 and 3 open without a login
				// check.
				Class<?> target = null;
				if (position == 0) {
					target = login ? MyPayattentionto.class : LoginActivity.class;
				} else if (position == 1) {
					target = login ? IntegralActivity.class : LoginActivity.class;
				} else if (position == 2) {
					target = ScheduleActivity.class;
				} else if (position == 3) {
					target = Activityarea.class;
				} else if (position == 4) {
					target = login ? FragmentOne.class : LoginActivity.class;
				} else if (position == 5) {
					target = login ? Integralmall.class : LoginActivity.class;
				}
				// The same intent is used for every target, with no extras added.
				startActivity(new Intent(MoreActivity.this, target));
			}
		});
	}
}
