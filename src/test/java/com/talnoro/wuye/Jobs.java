package com.talnoro.wuye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.activity.StartUpActivity;
import com.xiao.xiao.R;

import org.robolectric.Robolectric;

/** How the tests reach a screen: from the launcher, signed in against the stub backend, as the app itself goes. */
public final class Jobs {
	public static final String SALES = "13900000010", SALES_PWD = "Sales#2468";
	public static final String MANAGER = "13900000020", MANAGER_PWD = "Manager#1357";
	public static final String SHOP = "13900000030", SHOP_PWD = "Shop#8642";

	private Jobs() {
	}

	/** The activity that the given one started last, created, started and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + ", got " + intent,
				intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the activity has started another one. */
	public static Intent started(Activity from) {
		Intent[] seen = new Intent[1];
		assertTrue("nothing started from " + from + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), Looping.until(() -> (seen[0] = shadowOf(from).peekNextStartedActivity()) != null));
		return seen[0];
	}

	/** Launcher → login (first run's guide skipped by a stored flag) → typed account and password → home. */
	public static HomeGroupFragmentActivity signIn(String account, String password) {
		from(StartUpActivity.class).getSharedPreferences("startup", 0).edit().putBoolean("isFirstRun", false).commit();
		StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		started(start);
		LoginActivity login = next(start, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_search_user)).setText(account);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		started(login);
		return next(login, HomeGroupFragmentActivity.class);
	}

	private static Activity from(Class<? extends Activity> type) {
		return Robolectric.buildActivity(type).get();
	}

	/**
	 * Posts a JSON body to a backend path as the signed-in account (the session the login stored), the way the
	 * app's screens do; for setting up data that other screens made (orders, returns). Returns the ok reply.
	 */
	public static com.google.gson.JsonObject call(String path, String json) {
		try {
			String session = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("USERDATE", 0).getString("sessionId", "");
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					com.talnoro.wuye.common.Constant.INTERFACE + path + "?sessionid=" + session).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			String reply = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(reply).getAsJsonObject();
			assertTrue(path + ": " + reply, "ok".equals(o.get("ret_status").getAsString()));
			return o;
		} catch (java.io.IOException e) {
			throw new AssertionError(path, e);
		}
	}

	/** A finger pulling the view down (dy > 0) or up (dy < 0) and letting go; the pull-to-refresh delay then passes. */
	public static void pull(android.view.View view, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
	}

	/** Picks a date in the date dialog the screen has just shown and confirms it. */
	public static void pickDate(int year, int month0, int day) {
		android.app.DatePickerDialog d = null;
		for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			d = shown instanceof android.app.DatePickerDialog ? (android.app.DatePickerDialog) shown : d;
		}
		d.updateDate(year, month0, day);
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Launcher → login → free trial → demo account (1 salesman, 2 manager) → home, on the trial data. */
	public static HomeGroupFragmentActivity signInTrial(int choice) {
		from(StartUpActivity.class).getSharedPreferences("startup", 0).edit().putBoolean("isFirstRun", false).commit();
		StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		started(start);
		LoginActivity login = next(start, LoginActivity.class);
		login.findViewById(R.id.ll_mfsy).performClick();
		android.view.View pop = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(choice == 1 ? R.id.tv1 : R.id.tv2).performClick();
		pop.findViewById(R.id.btn).performClick();
		started(login);
		return next(login, HomeGroupFragmentActivity.class);
	}
}
