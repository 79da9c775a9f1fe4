/*
 * Tests where StartUpActivity sends the user. On a first run it shows the guide, and its enter
 * button leads to LoginActivity. A session from a real sign-in makes a later launch go through the
 * splash to the home. A stored session the backend does not know leads to login. The two tests
 * share one stub backend, which is reset once for the class.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.StubBackend;

/** Job 1: the launcher asks is_login with the stored session and goes to the guide, login or home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void firstRunShowsGuideThenLiveSessionGoesThroughSplashToHome() {
		StartUpActivity first = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		// The guide view is added after start-up, so the test polls for it.
		Looping.until(() -> first.findViewById(R.id.guide_view) != null);
		ViewPager guide = (ViewPager) first.findViewById(R.id.guide_view);
		// Jumping to the last guide page is what brings btn_enter_app into the layout.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		Looping.until(() -> first.findViewById(R.id.btn_enter_app) != null);
		first.findViewById(R.id.btn_enter_app).performClick();
		Jobs.next(first, LoginActivity.class);

		// Signing in stores a live session for the next launch to check.
		Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		StartUpActivity again = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		// Advances the main looper 200 ms at a time until the splash has started its next
		// activity.
		Looping.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return shadowOf(again).peekNextStartedActivity() != null;
		});
		assertNotNull(Jobs.next(again, HomeGroupFragmentActivity.class));
	}

	@Test
	public void deadSessionGoesToLogin() {
		// isFirstRun false skips the guide, and a session id the backend does not know makes the
		// launcher choose login.
		prefs("startup").edit().putBoolean("isFirstRun", false).commit();
		prefs("USERDATE").edit().putString("sessionId", "no-such-session").commit();
		StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		Jobs.started(start);
		assertNotNull(Jobs.next(start, LoginActivity.class));
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}
}
