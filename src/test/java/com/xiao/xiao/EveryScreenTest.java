/*
 * Signs in as the manager against the stub backend, opens each activity the package manager lists
 * for com.xiao.xiao, and collects every failure into one list, so a single run shows all the
 * broken screens. Each intent carries string extras taken from EXTRAS, and screens named in
 * ELSEWHERE are skipped. Once all screens are open, it reports every registered receiver whose
 * flags lack RECEIVER_NOT_EXPORTED. It then destroys each opened screen and expects the
 * application's listeners field to be empty. The launcher test separately checks that the launch
 * intent resolves to StartUpActivity and that this activity starts.
 */
package com.xiao.xiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.ui.activity.StartUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StubBackend;

/**
 * Every activity of the manifest opens, signed in, with the plain extras its callers give: none may fail for want of a
 * resource, a view or a class. Screens that take a bean from the screen before them are opened by their jobs' tests.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {
	/** Opened by their jobs with a bean from the screen before, or started by nothing (see the README). */
	private static final List<String> ELSEWHERE = Arrays.asList("DdxqXiugaiAty", "GlSkqrAty", "GlXgzhxxAty", "SkqrAty",
			"MainActivity", "GlSpxxBjAty", "ImgBrowseActivity");
	/**
	 * Maps a simple class name to key-value pairs laid out flat: even indexes hold extra names and
	 * odd indexes hold their values, all put as strings.
	 */
	private static final Map<String, String[]> EXTRAS = new HashMap<>();

	static {
		EXTRAS.put("GlSpxxAty", new String[] {"sku_id", "101", "from", "glsplb"});
		EXTRAS.put("GlSxbbAty", new String[] {"time_s", "", "time_e", ""});
		EXTRAS.put("GlSxkh1Aty", new String[] {"fz_id", "", "fz_name", "", "qy_id", "", "qy_name", ""});
		EXTRAS.put("GlSxspkcAty", new String[] {"name", "库存查询", "fenlei", "", "pinpai", ""});
		EXTRAS.put("GlSxthdAty", new String[] {"from", "退货单", "time_s", "", "time_e", "", "dd_id", "", "dd_name", ""});
		EXTRAS.put("GlXzkhAty", new String[] {"from", "新增"});
		EXTRAS.put("Order_List_Activity", new String[] {"num", "0"});
		EXTRAS.put("PassWordChangeActivity", new String[] {"where", "管理版"});
		EXTRAS.put("ProductActivity", new String[] {"id", "501", "dingtui", "选货"});
		EXTRAS.put("StoreShoukuanActivity", new String[] {"id", "501"});
		EXTRAS.put("StoresDetailsActivity", new String[] {"buyer_id", "501", "lon", "114.0579", "lat", "22.5431", "s2", "",
				"nalide", "签到", "qiandao", "0", "name", "Green Mart"});
		EXTRAS.put("XzthdGlnoAty", new String[] {"from", "add"});
	}

	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void theLauncherOpens() {
		assertEquals(StartUpActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.xiao.xiao").getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so any exception in those
		// steps fails the test.
		Robolectric.buildActivity(StartUpActivity.class).setup();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyActivityOpens() throws Exception {
		// Signing in first lets screens that read the session open as a signed-in manager.
		Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		List<String> failed = new ArrayList<>();
		List<ActivityController<?>> opened = new ArrayList<>();
		for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.xiao.xiao", PackageManager.GET_ACTIVITIES).activities) {
			// Uses the simple name, the part after the last dot, because ELSEWHERE and EXTRAS are
			// keyed by it.
			String name = a.name.substring(a.name.lastIndexOf('.') + 1);
			if (ELSEWHERE.contains(name)) {
				continue;
			}
			Intent intent = new Intent();
			// A screen with no entry in EXTRAS gets an intent with no extras, so the loop runs
			// zero times.
			String[] extras = EXTRAS.getOrDefault(name, new String[0]);
			for (int i = 0; i < extras.length; i += 2) {
				intent.putExtra(extras[i], extras[i + 1]);
			}
			try {
				// The controller is kept so the screen can be closed after the receiver check.
				opened.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(a.name), intent).setup());
			} catch (RuntimeException | Error e) {
				failed.add(name + ": " + e);
			}
		}
		// and no screen takes its in-app broadcasts from other apps
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// A receiver counts as exported whenever its registration flags lack
			// RECEIVER_NOT_EXPORTED.
			if ((w.flags & Context.RECEIVER_NOT_EXPORTED) == 0) {
				failed.add(w.broadcastReceiver + " exported");
			}
		}
		// and, closed, none still takes the application's refresh sends
		for (ActivityController<?> screen : opened) {
			// Pause, stop and destroy run in that order, so screens that unsubscribe in any of
			// those callbacks have done so before the check.
			screen.pause().stop().destroy();
		}
		// Reads the application's private listeners field by reflection and reports each entry
		// still present.
		failed.addAll(ReflectionHelpers.<List<?>>getField(RuntimeEnvironment.getApplication(), "listeners").stream().map(l -> l + " still listens").toList());
		// Comparing with "[]" puts every collected failure into the assertion message.
		assertEquals("[]", failed.toString());
	}
}
