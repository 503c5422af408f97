/*
 * Lets the user pick a shop location. It asks the AMap location proxy for updates. On the first
 * fix it stops the updates, puts the current position into row 0 of poiitemList, and starts a
 * nearby POI search in that city. Search results are appended after row 0, and the adapter is
 * rebuilt each time. Tapping a row stores its title and a "longitude,latitude" string in
 * MyApplication and finishes with RESULT_OK. poiitemList is the one list shared by the adapter and
 * the click handler, so positions always line up.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Locationadapter;

import java.util.ArrayList;

/**
 * 店铺定位：定位当前位置，列出附近的地点(第一行为当前位置)，选中后把地点名称和经纬度交给MyApplication
 */
public class MapLocationActivity extends Activity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

	private LocationManagerProxy mLocationManagerProxy;
	private ListView mlistview;
	private TextView prompt_textview;
	private ArrayList<PoiItem> poiitemList = new ArrayList<PoiItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_maplocation);
		init();
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Requests updates from the "lbs" provider with a 2000 ms interval and a 15 m distance.
		// Only the first AMapLocation callback is used.
		mLocationManagerProxy.requestLocationUpdates("lbs", 2000, 15, this);
	}

	private void init() {
		// Index 1 of the display size array is used as the width for the one-eighth-height header.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("店铺位置");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		prompt_textview = (TextView) findViewById(R.id.prompt_textview);
		prompt_textview.setText("正在定位...");
		mlistview = (ListView) findViewById(R.id.mlistview);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
				PoiItem item = poiitemList.get(arg2);
				MyApplication.getInstance().setCity_name(item.getTitle());
				// The stored value puts longitude first; for example, latitude 39.9 and longitude
				// 116.4 become "116.4,39.9".
				MyApplication.getInstance().setCity_id(item.getLatLonPoint().getLongitude() + "," + item.getLatLonPoint().getLatitude());
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// 只用第一次定位的结果
		mLocationManagerProxy.removeUpdates(this);
		LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
		// A null district becomes an empty string, and an empty district titles the row "我的位置"
		// instead.
		String district = location.getDistrict() == null ? "" : location.getDistrict();
		PoiItem current = new PoiItem("", point,
				district.equals("") ? "我的位置" : district, "");
		current.setCityName(location.getCity() == null ? "" : location.getCity());
		current.setAdName(district);
		// Clearing first ensures the list starts fresh with exactly one current-position row
		// before search results are added.
		poiitemList.clear();
		poiitemList.add(current);
		mlistview.setAdapter(new Locationadapter(this, poiitemList));
		prompt_textview.setText("请选择店铺位置");
		try {
			PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("", "", location.getCity()));
			// The search is limited to a 1000 m radius around the fix. The loading prompt appears
			// after the search starts and is closed in onPoiSearched.
			poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
			Prompt.Loading(this, "搜索附近...");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		Prompt.cloase();
		// If the search fails, the list keeps only the current-position row, and that row can
		// still be selected.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			poiitemList.addAll(result.getPois());
			mlistview.setAdapter(new Locationadapter(this, poiitemList));
		} else {
			Prompt.Toast(this, "搜索附近地点失败");
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onDestroy() {
		// Updates are removed again here in case no fix ever arrived, and then the proxy is
		// destroyed.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destory();
		super.onDestroy();
	}
}
