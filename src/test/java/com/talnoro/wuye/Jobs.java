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

	/** Row {@code position} of a list as it is drawn on screen (its click listener bound by the adapter). */
	public static android.view.View row(android.widget.ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Test setup straight against the stub backend over HTTP: posts a JSON body with a session, returns the reply. */
	public static com.google.gson.JsonObject call(String session, String path, String json) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://m.mall-service.example/v2" + path + "?sessionid=" + session).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return com.google.gson.JsonParser.parseString(
					new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** A session of another account, from its login over HTTP (e.g. the manager who approves and ships). */
	public static String session(String account, String password) {
		return call("", "/wap/user.Login/salesLogin", "{\"empAcct\":\"" + account + "\",\"empPswd\":\"" + password
				+ "\",\"ncode\":\"852\"}").getAsJsonObject("user").get("sessionId").getAsString();
	}

	/** The session the app stored at its login. */
	public static String session(Activity signedIn) {
		return signedIn.getSharedPreferences("USERDATE", 0).getString("sessionId", "");
	}
}
