// Stand-in for the AMap (高德) legacy location SDK's com.amap.api.location.LocationManagerProxy.
// It reports the device's own location as the platform LocationManager gives it (every enabled
// provider; "lbs" asks for whatever the device has), named with province/city/district by the
// platform Geocoder when one is present. Without a location or without the permission it reports
// nothing, as AMap reports nothing it cannot locate. Only the members the app calls.
package com.amap.api.location;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	private Context context;
	private LocationManager manager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if (manager == null) {
			return;
		}
		LocationListener platform = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				report(location, listener);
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
		};
		listeners.put(listener, platform);
		for (String name : manager.getProviders(true)) {
			try {
				manager.requestLocationUpdates(name, minTime, minDistance, platform, Looper.getMainLooper());
			} catch (SecurityException e) {
				// no location permission: nothing to report
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platform = listeners.remove(listener);
		if (manager != null && platform != null) {
			manager.removeUpdates(platform);
		}
	}

	public void destory() {
		if (manager != null) {
			for (LocationListener platform : listeners.values()) {
				manager.removeUpdates(platform);
			}
		}
		listeners.clear();
	}

	// The Geocoder may go to the network, so the names are looked up off the main thread and the
	// location is handed to the listener on the main thread, as AMap does.
	private void report(final Location location, final AMapLocationListener listener) {
		new Thread() {
			@Override
			public void run() {
				String province = null, city = null, district = null;
				if (Geocoder.isPresent()) {
					try {
						List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (list != null && !list.isEmpty()) {
							province = list.get(0).getAdminArea();
							city = list.get(0).getLocality();
							district = list.get(0).getSubLocality();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				final AMapLocation aMapLocation = new AMapLocation(location, province, city, district);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listeners.containsKey(listener)) {
							listener.onLocationChanged(aMapLocation);
						}
					}
				});
			}
		}.start();
	}
}
