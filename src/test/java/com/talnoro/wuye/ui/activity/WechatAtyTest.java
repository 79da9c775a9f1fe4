package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatAtyTest {
	/** Nothing in the app opens it; its one button finds no WeChat app and says so. */
	@Test
	public void saysWechatIsNotInstalled() {
		WechatAty aty = Robolectric.buildActivity(WechatAty.class,
				new Intent(RuntimeEnvironment.getApplication(), WechatAty.class)).setup().get();
		((ViewGroup) aty.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
	}
}
