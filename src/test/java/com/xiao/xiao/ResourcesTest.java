/*
 * Checks that two generated R constants keep fixed numeric values, and that the login layout
 * inflates under Robolectric with zhuce_btn as a Button.
 */
package com.xiao.xiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-built resources load under Robolectric, with the numeric ids the first commit gives. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void loginLayoutInflatesWithItsPinnedIds() {
		// If the resource ids are ever renumbered, these pinned values fail before the inflation
		// check runs.
		assertEquals(0x7f04000d, R.layout.activity_login);
		assertEquals(0x7f0e00b6, R.id.zhuce_btn);

		View login = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_login, null);

		assertTrue(login.findViewById(R.id.zhuce_btn) instanceof Button);
	}
}
