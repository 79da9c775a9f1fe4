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

	/** The first ListView on the screen (for screens that build their views in code). */
	public static android.widget.ListView listIn(Activity activity) {
		return lists(activity.getWindow().getDecorView()).get(0);
	}

	/** Every ListView under root, in layout order (screens and dialogs that build their views in code). */
	public static java.util.List<android.widget.ListView> lists(android.view.View root) {
		java.util.List<android.widget.ListView> found = new java.util.ArrayList<>();
		if (root instanceof android.widget.ListView) {
			found.add((android.widget.ListView) root);
		} else if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				found.addAll(lists(((android.view.ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** Taps the home grid's tile with this name (manager or shop edition), once the grid is built. */
	public static void tile(HomeGroupFragmentActivity home, String name) {
		android.widget.GridView[] grid = new android.widget.GridView[1];
		int[] at = {-1};
		assertTrue("no tile " + name, Looping.until(() -> {
			grid[0] = home.findViewById(R.id.guanli_gv);
			for (int i = 0; grid[0] != null && grid[0].getAdapter() != null && i < grid[0].getAdapter().getCount(); i++) {
				at[0] = name.equals(grid[0].getAdapter().getItem(i)) ? i : at[0];
			}
			return at[0] >= 0;
		}));
		grid[0].getAdapter().getView(at[0], null, grid[0]).performClick();
	}

	/** Hands the result a finished picker screen set back to the screen that started it for a result. */
	public static void result(Activity caller, Activity picker) {
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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
}
