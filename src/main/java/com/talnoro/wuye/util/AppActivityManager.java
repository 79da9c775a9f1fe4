package com.talnoro.wuye.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that register themselves, so that exit can close them all at once.
 */
public class AppActivityManager {
	private static AppActivityManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity old = it.next();
			if (old == null || old.isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	/**
	 * Finishes every added activity that is still open and forgets them all.
	 */
	public void exit(Context context) {
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
