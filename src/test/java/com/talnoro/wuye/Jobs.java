package com.talnoro.wuye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.activity.StartUpActivity;
import com.talnoro.wuye.ui.activity.StoresDetailsActivity;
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
		LoginActivity login = toLogin();
		((EditText) login.findViewById(R.id.et_search_user)).setText(account);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// Screens a test left open may still send their user to login meanwhile: wait for the home the login opens.
		Intent[] home = new Intent[1];
		assertTrue("login opened no home; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
				Looping.until(() -> {
					for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null;) {
						if (HomeGroupFragmentActivity.class.getName().equals(i.getComponent().getClassName())) {
							home[0] = i;
							return true;
						}
					}
					return false;
				}));
		return Robolectric.buildActivity(HomeGroupFragmentActivity.class, home[0]).setup().get();
	}

	/** A new process has a new event bus: screens of earlier tests stay subscribed to the old one. */
	public static void freshEventBus() {
		try {
			java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the requests in flight finish and their replies (and the requests these send) reach their screens. */
	public static void quiet() {
		assertTrue(Looping.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("xutils-http"))
				&& shadowOf(android.os.Looper.getMainLooper()).isIdle()));
	}

	/**
	 * Replies to the requests of screens that an earlier sign-in in this test left open would reach them meanwhile:
	 * let those requests finish, then drop their callbacks (an ended test's replies: LateReplies).
	 */
	private static void dropLateReplies() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("xutils-http")) {
				try {
					t.join(20000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		try {
			java.lang.reflect.Field client = com.talnoro.wuye.httpclient.MyHttpClient.class.getDeclaredField("asyncHttpClient");
			client.setAccessible(true);
			Object http = client.get(null);
			if (http != null) {
				java.lang.reflect.Field handler = http.getClass().getDeclaredField("mainHandler");
				handler.setAccessible(true);
				((android.os.Handler) handler.get(http)).removeCallbacksAndMessages(null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity from(Class<? extends Activity> type) {
		return Robolectric.buildActivity(type).get();
	}

	/** Row {@code position} of a list as it is drawn on screen (its click listener bound by the adapter). */
	public static android.view.View row(android.widget.ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Launcher → login screen (first run's guide skipped by a stored flag; the last user's session left behind). */
	public static LoginActivity toLogin() {
		freshEventBus();
		dropLateReplies();
		Activity app = from(StartUpActivity.class);
		app.getSharedPreferences("startup", 0).edit().putBoolean("isFirstRun", false).commit();
		app.getSharedPreferences("USERDATE", 0).edit().remove("sessionId").commit();
		StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		started(start);
		return next(start, LoginActivity.class);
	}

	/**
	 * Signs the salesperson in, standing at (lat, lon), and opens Green Mart's store screen as a customers-list row
	 * does: mode "签到" (visit) or "自营" (own store), with the distance the list showed; returns it once its details are in.
	 */
	public static StoresDetailsActivity greenMart(String mode, String apart, double lat, double lon) {
		at(lat, lon);
		HomeGroupFragmentActivity home = signIn(SALES, SALES_PWD);
		Intent in = new Intent(home, StoresDetailsActivity.class);
		in.putExtra("buyer_id", "501");
		in.putExtra("lon", "" + lon);
		in.putExtra("lat", "" + lat);
		in.putExtra("s2", "");
		in.putExtra("sion", session());
		in.putExtra("nalide", mode);
		in.putExtra("qiandao", apart);
		in.putExtra("name", "Green Mart");
		StoresDetailsActivity store = Robolectric.buildActivity(StoresDetailsActivity.class, in).setup().get();
		assertTrue(Looping.until(() -> "Green Mart".equals(text(store, R.id.tv_name))));
		return store;
	}

	/** The session id the login stored. */
	public static String session() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("USERDATE", 0).getString("sessionId", "");
	}

	/** The view of the home page (tab fragment) of the given type. */
	public static android.view.View page(HomeGroupFragmentActivity home, Class<? extends android.support.v4.app.Fragment> type) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " on home");
	}

	/** The first view of a type in a tree (for screens that build their lists in code, without ids). */
	@SuppressWarnings("unchecked")
	public static <T extends android.view.View> T first(android.view.View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			T t = first(((android.view.ViewGroup) v).getChildAt(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Types into the latest text dialog (MyDialog.ShowDialog2, field et_dialog) and presses its OK button. */
	public static void answer(String text) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.et_dialog)).setText(text);
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The texts a list shows in the given view of each row. */
	public static java.util.List<String> texts(android.widget.ListView lv, int id) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(((android.widget.TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** Taps the button with this title in a SwipeMenuListView row's menu strip. */
	public static void swipeMenu(android.widget.ListView lv, int row, String title) {
		android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) lv.getAdapter().getView(row, null, lv)).getChildAt(1);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (title.equals(((android.widget.TextView) menu.getChildAt(i)).getText().toString())) {
				menu.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Holds a row of a laid-out list past the long-press time, drags it onto another row and lets go. */
	public static void drag(android.widget.ListView lv, int from, int to) {
		lv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 1600);
		float x = 540, y0 = mid(lv, from), y1 = mid(lv, to);
		long t = android.os.SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2100, android.view.MotionEvent.ACTION_MOVE, x, y1, 0));
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2200, android.view.MotionEvent.ACTION_UP, x, y1, 0));
	}

	private static float mid(android.widget.ListView lv, int row) {
		android.view.View v = lv.getChildAt(row - lv.getFirstVisiblePosition());
		return (v.getTop() + v.getBottom()) / 2f;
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

	/** The position Android's LocationManager (and so the AMap stand-in) reports from now on. */
	public static void at(double lat, double lon) {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
	}

	/** Runs the step (opening a screen) in a default time zone where it is now past 14:00, wherever the test runs. */
	public static <T> T afternoon(java.util.function.Supplier<T> step) {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(14 - java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour())));
		try {
			return step.get();
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	/** Taps the home grid's tile whose item is the given key (the grids list their tiles by Chinese key). */
	public static void tile(Activity home, String key) {
		android.view.View[] cell = new android.view.View[1];
		assertTrue("no tile " + key, Looping.until(() -> (cell[0] = tile(home.getWindow().getDecorView(), key)) != null));
		cell[0].performClick();
	}

	private static android.view.View tile(android.view.View v, String key) {
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) v;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (key.equals(grid.getAdapter().getItem(i))) {
					return grid.getAdapter().getView(i, null, grid);
				}
			}
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View found = tile(((android.view.ViewGroup) v).getChildAt(i), key);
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

	/** Hands the result a finished picker screen set back to the screen that started it for a result. */
	public static void result(Activity caller, Activity picker) {
		assertTrue(picker + " did not finish", picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The path of the first picture uploaded, once there is one; the session id it carries went over https. */
	public static String uploaded() {
		assertTrue(Looping.until(() -> !stubs.backend.StubBackend.store().table("uploads").isEmpty()));
		assertTrue("upload over plain http", stubs.backend.StubBackend.store().table("uploads").get(0).get("https").getAsBoolean());
		return stubs.backend.StubBackend.store().table("uploads").get(0).get("path").getAsString();
	}

	/** The text a TextView shows. */
	public static String text(android.view.View v) {
		return ((android.widget.TextView) v).getText().toString();
	}

	/** The text of the TextView with this id on a screen. */
	public static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	/** The text of the TextView with this id in a view (a page, a row). */
	public static String text(android.view.View parent, int id) {
		return text(parent.findViewById(id));
	}

	/** Types into the EditText with this id on a screen. */
	public static void type(Activity a, int id, String s) {
		((android.widget.EditText) a.findViewById(id)).setText(s);
	}

	/** A list's row count once it has n rows (or what it has after the wait). */
	public static int rows(android.widget.ListView lv, int n) {
		Looping.until(() -> lv.getAdapter().getCount() == n);
		return lv.getAdapter().getCount();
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
		LoginActivity login = toLogin();
		login.findViewById(R.id.ll_mfsy).performClick();
		android.view.View pop = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(choice == 1 ? R.id.tv1 : R.id.tv2).performClick();
		pop.findViewById(R.id.btn).performClick();
		started(login);
		return next(login, HomeGroupFragmentActivity.class);
	}

	/**
	 * Taps the button that opens the camera, then answers it as a camera on Android 7 or later: a small PNG written
	 * through the uri it was given, and OK. As there, a file:// uri handed to another app throws.
	 */
	public static void takePhoto(Activity from, android.view.View button) {
		org.robolectric.util.ReflectionHelpers.callStaticMethod(android.os.StrictMode.class, "enableDeathOnFileUriExposure");
		// each test has its own storage folder, so the provider's roots from the test before are dropped
		org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
		button.performClick();
		Intent camera = shadowOf(from).getNextStartedActivity();
		assertTrue("expected the camera, got " + camera, camera != null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
		android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (java.io.InputStream in = new java.io.FileInputStream(png(new java.io.File(from.getCacheDir(), "shot.png")));
				java.io.OutputStream os = from.getContentResolver().openOutputStream(out)) {
			in.transferTo(os);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** A small picture file. */
	public static java.io.File png(java.io.File file) {
		file.getParentFile().mkdirs();
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(android.graphics.Color.rgb(30, 120, 200));
		try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	/** Answers the scanner the activity started last: the code typed into the scanner screen, then its OK. */
	public static void scan(Activity from, String code) {
		Intent scan = shadowOf(from).getNextStartedActivity();
		assertTrue("expected the scanner, got " + scan, scan != null && scan.getComponent().getClassName().endsWith("MipcaActivityCapture"));
		Activity scanner = Robolectric.buildActivity(com.mining.app.zxing.decoding.MipcaActivityCapture.class, scan).setup().get();
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.getChildAt(0)).setText(code);
		root.getChildAt(1).performClick();
		shadowOf(from).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	/** Answers the system crop step the activity started last: a picture written where its output extra names, and OK. */
	public static java.io.File crop(Activity from) {
		Intent crop = shadowOf(from).getNextStartedActivity();
		assertTrue("expected the crop step, got " + crop, crop != null && "com.android.camera.action.CROP".equals(crop.getAction()));
		java.io.File out = png(new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(from).receiveResult(crop, Activity.RESULT_OK, null);
		return out;
	}
}
