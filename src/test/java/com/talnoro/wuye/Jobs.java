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

	/** Taps the button that opens the camera, then answers it: a small PNG where it was asked to write, and OK. */
	public static void takePhoto(Activity from, android.view.View button) {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		button.performClick();
		Intent camera = shadowOf(from).getNextStartedActivity();
		assertTrue("expected the camera, got " + camera, camera != null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
		android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		png("content".equals(out.getScheme()) ? MediaStoreStandIn.file(out) : new java.io.File(out.getPath()));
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
}
