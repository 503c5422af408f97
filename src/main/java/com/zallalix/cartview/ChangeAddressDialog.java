/*
 * Shows three linked CartWheelView wheels for province, city and area, fed from the reply's data
 * array through AddressTextAdapter. Moving the province wheel rebuilds the city adapter at row 0,
 * which in turn rebuilds the area adapter; strProvince, strCity and strArea follow the names on
 * screen. setAddress has to be called before the dialog is first shown so onCreate can preselect
 * those names. The sure button hands the three names and the id of the deepest selected level to
 * the listener, then dismisses.
 */
package com.zallalix.cartview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallalix.R;

/**
 * 省、市、区三级联动的地区选择框。json 为地区接口的整个回复：data 为省的数组，
 * 每项 {id, name, children}，市、区同样嵌套；确定时把三级名称和所选地区的 id 交给监听
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private CartWheelView wvProvince;
	private CartWheelView wvCitys;
	private CartWheelView wvArea;
	private TextView btnSure;
	private TextView btnCancel;

	/**
	 * Stays an empty array when the JSON cannot be parsed or has no data array, so the wheels then
	 * show no rows.
	 */
	private JSONArray provinces = new JSONArray();
	private AddressTextAdapter provinceAdapter;
	private AddressTextAdapter cityAdapter;
	private AddressTextAdapter areaAdapter;

	/**
	 * Empty until setAddress, then overwritten as the wheels move so they stay in step with the
	 * names shown.
	 */
	private String strProvince = "";
	private String strCity = "";
	private String strArea = "";

	private OnAddressCListener onAddressCListener;

	public ChangeAddressDialog(Context context, String json) {
		super(context, R.style.sum_Dialog);
		this.context = context;
		try {
			// A JSONException is only printed; the dialog still opens, with empty wheels.
			provinces = new JSONObject(json).getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_myinfo_changeaddress);
		Window window = getWindow();
		// A full-screen window lets the outer layout catch taps around the panel.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		wvProvince = (CartWheelView) findViewById(R.id.wv_address_province);
		wvCitys = (CartWheelView) findViewById(R.id.wv_address_city);
		wvArea = (CartWheelView) findViewById(R.id.wv_address_area);
		findViewById(R.id.ly_myinfo_changeaddress).setOnClickListener(this);
		// The inner panel's listener does nothing in onClick, so taps on it are consumed instead
		// of reaching the outer layout, which dismisses.
		findViewById(R.id.ly_myinfo_changeaddress_child).setOnClickListener(this);
		btnSure = (TextView) findViewById(R.id.btn_myinfo_sure);
		btnCancel = (TextView) findViewById(R.id.btn_myinfo_cancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		provinceAdapter = new AddressTextAdapter(provinces);
		wvProvince.setViewAdapter(provinceAdapter);
		// Selects the province given to setAddress, or row 0 when the name is not found.
		wvProvince.setCurrentItem(provinceAdapter.indexOf(strProvince));
		// Passes true so the city and area from setAddress are preselected too.
		initCitys(true);

		// Listeners are added only after the initial selection, so the setCurrentItem calls above
		// do not trigger rebuilds.
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(CartWheelView wheel, int oldValue, int newValue) {
				// Fires for every row passed during a drag or fling, rebuilding the city and area
				// wheels each time.
				initCitys(false);
			}
		});
		wvCitys.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(CartWheelView wheel, int oldValue, int newValue) {
				initAreas(false);
			}
		});
		wvArea.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(CartWheelView wheel, int oldValue, int newValue) {
				// Only the name is tracked here; the area id is read from the wheel when sure is
				// pressed.
				strArea = areaAdapter.getName(newValue);
			}
		});
	}

	/** 省变了：换上该省的市，first 为真时选中 setAddress 给的市 */
	private void initCitys(boolean first) {
		strProvince = provinceAdapter.getName(wvProvince.getCurrentItem());
		// getChildren returns null when the province has no children array; the adapter then uses
		// an empty one.
		cityAdapter = new AddressTextAdapter(provinceAdapter.getChildren(wvProvince.getCurrentItem()));
		wvCitys.setViewAdapter(cityAdapter);
		// A newly chosen province starts at its first city; only the initial build looks up
		// strCity.
		wvCitys.setCurrentItem(first ? cityAdapter.indexOf(strCity) : 0);
		initAreas(first);
	}

	/** 市变了：换上该市的区 */
	private void initAreas(boolean first) {
		strCity = cityAdapter.getName(wvCitys.getCurrentItem());
		areaAdapter = new AddressTextAdapter(cityAdapter.getChildren(wvCitys.getCurrentItem()));
		wvArea.setViewAdapter(areaAdapter);
		wvArea.setCurrentItem(first ? areaAdapter.indexOf(strArea) : 0);
		// Reads the name back from the wheel, so an area name that is not found ends as the first
		// area's name, and an empty area list gives "".
		strArea = areaAdapter.getName(wvArea.getCurrentItem());
	}

	/** 初始选中的省、市、区名称 */
	public void setAddress(String province, String city, String area) {
		// Takes effect only if called before onCreate runs; afterwards the wheels are not moved.
		strProvince = province;
		strCity = city;
		strArea = area;
	}

	public void setAddresskListener(OnAddressCListener onAddressCListener) {
		this.onAddressCListener = onAddressCListener;
	}

	@Override
	public void onClick(View v) {
		if (v == btnSure) {
			if (onAddressCListener != null) {
				// 所选最末一级(区，没有区时为市)的 id
				String cityid = areaAdapter.getItemsCount() > 0 ? areaAdapter.getId(wvArea.getCurrentItem())
						: cityAdapter.getId(wvCitys.getCurrentItem());
				// A city with areas sends the selected area's id; a city without areas sends the
				// city's own id, with strArea then "".
				onAddressCListener.onClick(strProvince, strCity, strArea, cityid);
			}
			// Dismisses on sure even when no listener is set.
			dismiss();
		} else if (v == btnCancel || v.getId() == R.id.ly_myinfo_changeaddress) {
			// The outer full-screen layout acts as a cancel area; the inner panel's clicks reach
			// onClick but match no branch.
			dismiss();
		}
	}

	public interface OnAddressCListener {
		public void onClick(String province, String city, String area, String cityid);
	}

	/** 一级地区的滚轮适配器，条目为 item_birth_year 的 tempValue */
	private class AddressTextAdapter implements WheelViewAdapter {
		private JSONArray list;
		private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

		AddressTextAdapter(JSONArray list) {
			// A null array becomes empty, so the count is 0 and lookups return "" rather than
			// throwing.
			this.list = list == null ? new JSONArray() : list;
		}

		String getName(int index) {
			// optJSONObject returns null for an index out of range or a non-object entry, giving
			// "" instead of an exception.
			JSONObject item = list.optJSONObject(index);
			return item == null ? "" : item.optString("name");
		}

		String getId(int index) {
			JSONObject item = list.optJSONObject(index);
			return item == null ? "" : item.optString("id");
		}

		JSONArray getChildren(int index) {
			JSONObject item = list.optJSONObject(index);
			return item == null ? null : item.optJSONArray("children");
		}

		/**
		 * Returns the first exact name match; an unknown name falls back to 0, so a miss cannot be
		 * told apart from the first row.
		 */
		int indexOf(String name) {
			for (int i = 0; i < list.length(); i++) {
				if (getName(i).equals(name)) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public int getItemsCount() {
			return list.length();
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// Inflates only when no view is passed in; CartWheelView passes back its single row
			// view, so after the first row the view is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_birth_year, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tempValue)).setText(getName(index));
			return convertView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// Index -1 has no entry, so the row text is "".
			return getItem(-1, convertView, parent);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers are stored but this adapter never notifies them, as its list is not
			// replaced after construction.
			observers.add(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.remove(observer);
		}
	}
}
