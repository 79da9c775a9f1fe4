package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertNotNull;

import com.talnoro.wuye.BackendTest;
import com.talnoro.wuye.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTest {
	@Test
	public void salespersonReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD));
	}

	@Test
	public void managerReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD));
	}

	@Test
	public void shopReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD));
	}
}
