// Stand-in for the AMap (高德) search SDK's com.amap.api.services.poisearch.PoiSearch: finds the places
// near the search bound's centre through the platform Geocoder (AMap's own search service can't be had
// here) and answers on the main thread; without a Geocoder, or when it fails, it answers with an error
// code. Only the members the app calls.
package com.amap.api.services.poisearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {

	private final Context context;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) throws AMapException {
		this.context = context;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		new Thread() {
			@Override
			public void run() {
				final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
				int code = AMapException.CODE_AMAP_SUCCESS;
				LatLonPoint point = bound.center;
				try {
					List<Address> addresses = Geocoder.isPresent()
							? new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 10) : null;
					if (addresses == null) {
						code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
					} else {
						for (Address address : addresses) {
							LatLonPoint at = new LatLonPoint(address.getLatitude(), address.getLongitude());
							String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
							PoiItem item = new PoiItem(String.valueOf(pois.size() + 1), at,
									address.getFeatureName() == null ? line : address.getFeatureName(), line);
							item.setCityName(address.getLocality() == null ? "" : address.getLocality());
							item.setAdName(address.getSubLocality() == null ? "" : address.getSubLocality());
							pois.add(item);
						}
					}
				} catch (IOException e) {
					code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
				}
				final int rCode = code;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onPoiSearched(rCode == AMapException.CODE_AMAP_SUCCESS ? new PoiResult(pois) : null, rCode);
					}
				});
			}
		}.start();
	}

	public static class Query {

		/**
		 * The keyword, category and city are ignored here, unlike AMap's Query, which filters the
		 * search; every search lists whatever the geocoder returns.
		 */
		public Query(String query, String ctgr, String city) {
		}
	}

	public static class SearchBound {

		private final LatLonPoint center;

		/**
		 * The radius is dropped, whereas AMap limits a bound search to it.
		 */
		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
