/*
 * Posts real requests through Xpost to the in-process stub backend and checks each outcome from
 * the caller's side: the callback's argument, the latest toast, whether the activity is finishing
 * and the broadcasts sent. The backend is started and reset once for the whole class. Each test
 * gets its own activity and a one-slot result holder. Each test waits for the asynchronous reply
 * through Looping.until and asserts that it returned true.
 */
package com.talnoro.wuye.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talnoro.wuye.Looping;
import com.talnoro.wuye.common.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StubBackend;

/** Xpost's reply envelope: ok hands the JSON on, error shows rpc_msg, login_timeout closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class XpostTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * A one-element array lets the anonymous callback store the reply. A null here means the
	 * callback was never called.
	 */
	private final String[] got = new String[1];
	private final SetSuccesClick click = new SetSuccesClick() {
		@Override
		public void Set(String s) {
			got[0] = s;
		}
	};

	@Test
	public void okHandsTheRawReplyToTheCaller() {
		// An area-list request with an empty map, expected to be answered with ret_status ok.
		Xpost.post(activity, Constant.INTERFACE + "/wap/user.Login/list_login_area?", new HashMap<String, Object>(), click);

		assertTrue(Looping.until(() -> got[0] != null));
		assertTrue(got[0].contains("\"ret_status\":\"ok\""));
	}

	@Test
	public void errorShowsTheServerMessageAndNotTheCaller() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("empAcct", "13900000010");
		map.put("empPswd", "wrong");
		map.put("ncode", "852");
		// A registered account with a wrong password, so the envelope should carry error and the
		// server's message.
		Xpost.post(activity, Constant.INTERFACE + "/wap/user.Login/salesLogin", map, click);

		assertTrue(Looping.until(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// The callback must stay uncalled and the screen must stay open, because only
		// login_timeout closes it.
		assertNull(got[0]);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginTimeoutBroadcastsGuanbiAndFinishesTheScreen() {
		// The session id "dead" is expected to come back as login_timeout.
		Xpost.post(activity, Constant.INTERFACE + "/wap/user.Customer/querySelfCustomer?sessionid=dead", new HashMap<String, Object>(), click);

		assertTrue(Looping.until(activity::isFinishing));
		assertNull(got[0]);
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// Only the most recent broadcast is checked.
		assertEquals("GUANBI", sent.get(sent.size() - 1).getAction());
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
