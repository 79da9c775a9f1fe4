package com.talnoro.wuye;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnoro.wuye.util.SharedTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The application: keeps the screen width, the image loader and the language, and hands
 * bundles sent by one screen to every registered ShuaXinListener.
 */
public class WUYEApplication extends Application {
	public static int SCREEN_WIDTH;
	public static WUYEApplication sApp;
	private List<ShuaXinListener> listeners = new ArrayList<ShuaXinListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		sApp = this;
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		setYuyan();
	}

	public static Context getAppContext() {
		return sApp.getApplicationContext();
	}

	public interface ShuaXinListener {
		void callback(Bundle bundle);
	}

	public void addListener(ShuaXinListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ShuaXinListener listener) {
		listeners.remove(listener);
	}

	public void send(Bundle bundle) {
		for (ShuaXinListener listener : new ArrayList<ShuaXinListener>(listeners)) {
			listener.callback(bundle);
		}
	}

	/**
	 * Applies the language stored under "语言" by the language screen.
	 */
	public void setYuyan() {
		String yuyan = SharedTools.getShared("语言", this);
		Locale locale = "繁体中文".equals(yuyan) ? Locale.TRADITIONAL_CHINESE
				: "简体中文".equals(yuyan) ? Locale.SIMPLIFIED_CHINESE : Locale.getDefault();
		// BaseActivity.getResources resets each configuration to the defaults, so the choice is made the default.
		Locale.setDefault(locale);
		Configuration config = getResources().getConfiguration();
		config.setLocale(locale);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
}
