package com.talnoro.wuye.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap position fix, with its address, handed to the listener.
 */
public class GetLocationUtil {

	public static void Get(Context context, AMapLocationListener listener) {
		final AMapLocationClient client = new AMapLocationClient(context);
		final AMapLocationListener target = listener;
		client.setLocationOption(getOption(true));
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				try {
					target.onLocationChanged(location);
				} finally {
					client.stopLocation();
					client.onDestroy();
				}
			}
		});
		client.startLocation();
	}

	/**
	 * High accuracy with reverse-geocoded address; a single fix when once is set, otherwise a fix
	 * every 2 seconds.
	 */
	static AMapLocationClientOption getOption(boolean once) {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setInterval(2000);
		option.setOnceLocation(once);
		return option;
	}
}
