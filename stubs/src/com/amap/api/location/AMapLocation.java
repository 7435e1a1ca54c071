package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's location fix (the SDK is not served by any registry).
 * Parts of the address that the device does not know are empty.
 */
public class AMapLocation {
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";

	public String getCountry() {
		return country;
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
