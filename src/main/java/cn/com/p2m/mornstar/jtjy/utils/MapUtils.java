package cn.com.p2m.mornstar.jtjy.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：定位一次，结果交给回调
 */
public class MapUtils implements AMapLocationListener {
	private LocationInterface locationInterface;
	private AMapLocationClient locationClient;

	public interface LocationInterface {
		void getLocationData(AMapLocation amapLocation);
	}

	public MapUtils(LocationInterface locationInterface) {
		this.locationInterface = locationInterface;
	}

	/**
	 * 开始定位
	 */
	public void initMap(Context context) {
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	/**
	 * 停止定位
	 */
	public void removeUpdates() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			locationInterface.getLocationData(amapLocation);
		}
	}
}
