// Stand-in for the AMap (高德) legacy location SDK's com.amap.api.location.AMapLocationListener.
// No registry serves that SDK in this form (com.amap.api:location on Maven Central has no
// LocationManagerProxy and its listener is no LocationListener). Only the members the app calls.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
