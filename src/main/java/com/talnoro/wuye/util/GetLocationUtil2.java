package com.talnoro.wuye.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Continuous AMap position fixes, with their address, handed to the listener until Stop.
 */
public class GetLocationUtil2 {
	private AMapLocationClient client;

	public GetLocationUtil2(Context context) {
		client = new AMapLocationClient(context);
		client.setLocationOption(GetLocationUtil.getOption(false));
	}

	public void Get(AMapLocationListener listener) {
		client.setLocationListener(listener);
		client.startLocation();
	}

	public void Stop() {
		client.stopLocation();
	}
}
