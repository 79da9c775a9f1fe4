/*
 * Shows the device's latitude and longitude using Android's LocationManager. Each button press
 * picks GPS if it is enabled, or the network provider otherwise. It then displays the last known
 * fix and subscribes locationListener for further fixes, and the listener redraws the text.
 * onDestroy removes the same listener so updates stop once the activity is gone.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.xiao.R;

import java.util.List;

public class BaiduMap extends Activity {

	/**
	 * The provider chosen by the most recent button press.
	 */
	String provider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.baiduditu);
		Button button = (Button) findViewById(R.id.button1);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getShuJu();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// This unregisters the same listener instance that getShuJu registers, so no updates
		// arrive after destruction.
		locationManager.removeUpdates(locationListener);
	}

	private void getShuJu() {
		String serviceString = Context.LOCATION_SERVICE;
		LocationManager locationManager = (LocationManager) getSystemService(serviceString);

		// Only enabled providers are listed (true). GPS is preferred over network.
		List<String> providerList = locationManager.getProviders(true);

		if (providerList.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(this, "查看是否打开GPS", Toast.LENGTH_SHORT).show();
			// With neither provider enabled, no fix is read and no updates are requested.
			return;
		}

		// The last known fix may be null, for example when no fix is cached yet. getLocationInfo
		// then shows a prompt instead of coordinates.
		Location location = locationManager.getLastKnownLocation(provider);
		getLocationInfo(location);

		// Updates arrive no more often than every 2000 ms and only after a move of at least 10
		// metres.
		locationManager.requestLocationUpdates(provider, 2000, 10,
				locationListener);

	}

	private void getLocationInfo(Location location) {

		TextView lo = (TextView) findViewById(R.id.textView1);

		if (location != null) {

			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			String lotitudeAndLongitude = "Lat:" + latitude + "\n" + "Long:"
					+ longitude;
			lo.setText(lotitudeAndLongitude);

		} else {
			Toast.makeText(this, "请打开GPS进行定位", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * This is kept as a single final field so that requestLocationUpdates and removeUpdates refer
	 * to the same object.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			getLocationInfo(location);
			Toast.makeText(BaiduMap.this, "位置改变了::::::::::::", Toast.LENGTH_LONG).show();

		}

		@Override
		public void onProviderDisabled(String provider) {
			// A disabled provider is treated like a missing fix, which shows the prompt to enable
			// GPS.
			getLocationInfo(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(provider);
			// The display is refreshed only if the re-enabled provider already has a cached fix.
			if (location != null) {
				getLocationInfo(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

}
