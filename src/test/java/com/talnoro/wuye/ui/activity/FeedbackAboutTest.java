/*
 * Sends a suggestion from the personal center and uses the hotline from the About screen. The
 * suggestion must reach the backend's debugs table. On the About screen, the phone item opens a
 * confirm dialog whose positive button starts a call.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void feedbackIsStoredAndAboutCallsTheHotline() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		home.findViewById(R.id.ll_orderlist_jianyi).performClick();
		AdviceActivity advice = Jobs.next(home, AdviceActivity.class);
		((EditText) advice.findViewById(R.id.et_yjfk)).setText("Please add a barcode search");
		advice.findViewById(R.id.tv_submit).performClick();
		assertTrue(Looping.until(advice::isFinishing));
		// Only the first row is read, which relies on the class-level reset leaving the debugs
		// table empty before this test.
		assertEquals("Please add a barcode search",
				StubBackend.store().table("debugs").get(0).get("debug_text").getAsString());

		home.findViewById(R.id.rl_gyxx).performClick();
		AboutAty about = Jobs.next(home, AboutAty.class);
		about.findViewById(R.id.about_phone).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = Jobs.started(about);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries the number as a tel: URI.
		assertEquals("tel:000-00000000", call.getData().toString());
	}
}
