/*
 * Checks the display switches and the language setting in the personal center. Toggling the
 * picture and unit switches writes to shared preferences at once. Choosing Traditional Chinese and
 * confirming starts a new home screen in that locale. The default Locale is captured when the test
 * instance is built and put back after the test.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Switch;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class DisplayAndLanguageTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	private final Locale before = Locale.getDefault();

	@After
	public void systemLanguage() {
		Locale.setDefault(before);
	}

	@Test
	public void displaySwitchesAreKeptAndTheChosenLanguageRestartsHome() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		home.findViewById(R.id.ll_orderlist_xianshi_set).performClick();
		XianshiSetAty display = Jobs.next(home, XianshiSetAty.class);
		((Switch) display.findViewById(R.id.tupian_s)).performClick();
		((Switch) display.findViewById(R.id.danwei_s)).performClick();
		// The picture switch writes shiorfou = 1 to the SFXSTP preferences, and the unit switch
		// stores danwei as the string "false" through SharedTools.
		assertEquals(1, display.getSharedPreferences("SFXSTP", 0).getInt("shiorfou", 0));
		assertEquals("false", SharedTools.getShared("danwei", display));

		home.findViewById(R.id.ll_orderlist_set).performClick();
		SetActivity settings = Jobs.next(home, SetActivity.class);
		settings.findViewById(R.id.dyy_ll).performClick();
		DyyAty language = Jobs.next(settings, DyyAty.class);
		language.findViewById(R.id.ftzw_rl).performClick();
		language.findViewById(R.id.add_zu).performClick();
		// The language choice needs both the row tap and the add_zu confirm. The result is a new
		// HomeGroupFragmentActivity whose resources resolve 多语言 to its Traditional form.
		HomeGroupFragmentActivity again = Jobs.next(home, HomeGroupFragmentActivity.class);
		assertEquals(Locale.TRADITIONAL_CHINESE, again.getResources().getConfiguration().getLocales().get(0));
		assertEquals("多語言", again.getString(R.string.多语言));
	}
}
