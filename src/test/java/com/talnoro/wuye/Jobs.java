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
	public static final String SHOP3 = "13900000031", SHOP3_PWD = "Shop#3197";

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

	/** Answers "yes" in the confirm dialog the screen shows. */
	public static void yes() {
		assertTrue("no confirm dialog", Looping.until(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Taps the row showing that text in the list dialog the screen shows (a picker of warehouses, handlers...). */
	public static void pick(String text) {
		android.widget.ListView[] lv = new android.widget.ListView[1];
		assertTrue("no list dialog", Looping.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				&& (lv[0] = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null));
		for (int i = 0; i < lv[0].getAdapter().getCount(); i++) {
			if (texts(lv[0].getAdapter().getView(i, null, lv[0])).contains(text)) {
				lv[0].performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static android.widget.ListView listIn(android.view.View v) {
		if (v instanceof android.widget.ListView) {
			return (android.widget.ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.widget.ListView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Posts a JSON body straight to the stub backend (/v2), for data a test needs before the screens it tests. */
	public static com.google.gson.JsonObject call(String sessionId, String path, String json) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://m.mall-service.example/v2" + path + "?sessionid=" + sessionId).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			try (java.io.Reader r = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
				return com.google.gson.JsonParser.parseReader(r).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A session of that account, from a login straight to the stub backend. */
	public static String session(String account, String password) {
		return call("", "/wap/user.Login/salesLogin", "{\"empAcct\":\"" + account + "\",\"empPswd\":\"" + password
				+ "\",\"ncode\":\"852\"}").getAsJsonObject("user").get("sessionId").getAsString();
	}

	/** The texts a view shows, joined by spaces. */
	public static String texts(android.view.View v) {
		if (v instanceof android.widget.TextView) {
			return ((android.widget.TextView) v).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
