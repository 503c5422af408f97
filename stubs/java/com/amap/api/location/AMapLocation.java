// Stand-in for the AMap (高德) legacy location SDK's com.amap.api.location.AMapLocation: a device
// location with the province, city and district the platform Geocoder names for it (null when it
// names none). Only the members the app calls.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String province;
	private String city;
	private String district;

	public AMapLocation(Location location, String province, String city, String district) {
		super(location);
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
